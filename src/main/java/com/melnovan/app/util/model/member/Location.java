/*
 * Extends Member with the doctor-only fields: full names in two languages, work and mobile
 * numbers, and a Specialty.
 */
package com.melnovan.app.util.model.member;

import com.melnovan.app.util.model.Specialty;

/**
 * A doctor's registration form.
 */
public class Location extends Member {

	/**
	 * Every field starts non-null, as empty strings and a fresh Specialty with id 0, so the form
	 * can be read before anything is typed.
	 */
	private String fullArabicName = "";
	private String fullEnglishName = "";
	private String workNumber = "";
	private String mobileNumber = "";
	private Specialty specialty = new Specialty();

	public String getFullArabicName() {
		return fullArabicName;
	}

	public void setFullArabicName(String fullArabicName) {
		this.fullArabicName = fullArabicName;
	}

	public String getFullEnglishName() {
		return fullEnglishName;
	}

	public void setFullEnglishName(String fullEnglishName) {
		this.fullEnglishName = fullEnglishName;
	}

	public String getWorkNumber() {
		return workNumber;
	}

	public void setWorkNumber(String workNumber) {
		this.workNumber = workNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Specialty getSpecialty() {
		return specialty;
	}

	public void setSpecialty(Specialty specialty) {
		this.specialty = specialty;
	}
}
