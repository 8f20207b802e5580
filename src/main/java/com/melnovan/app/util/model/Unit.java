/*
 * Pairs a numeric value with Arabic and English display names. Both names start as "", so a unit
 * built without setters shows empty text rather than null.
 */
package com.melnovan.app.util.model;

/**
 * A unit of the drug number, duration or stock lists.
 */
public class Unit {

	private long value;
	private String arabicName = "";
	private String englishName = "";

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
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
