/*
 * Holds one week day's value and its Arabic and English names; all three start as empty strings,
 * so an unset Day returns "" rather than null.
 */
package com.melnovan.app.util.model;

/**
 * A week day: value "1" is Sunday through "7" Saturday.
 */
public class Day {

	/**
	 * The day number is kept as a string, so compare it with equals, not ==, and not as a number.
	 */
	private String value = "";
	private String arabicName = "";
	private String englishName = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getArabicName() {
		return arabicName;
	}

	public void setArabicName(String arabicName) {
		this.arabicName = arabicName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
}
