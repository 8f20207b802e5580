/*
 * Holds the four contact-form values. Every field starts as an empty string, so an unset getter
 * returns "" rather than null. ContactUsActivity fills it with the trimmed name, email and message
 * and the category's display text before building the JSON request from it.
 */
package com.melnovan.app.util.model;

/**
 * A message of the contact-us form.
 */
public class ContactUs {

	private String fullName = "";
	private String email = "";
	private String category = "";
	private String message = "";

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
