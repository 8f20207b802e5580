/*
 * Adds the member form's first, last and nick names to Member. All three start as "", so an
 * untouched form reads as empty text, not null.
 */
package com.melnovan.app.util.model.member;

/**
 * A member's registration form.
 */
public class User extends Member {

	private String firstName = "";
	private String lastName = "";
	private String nickName = "";

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
