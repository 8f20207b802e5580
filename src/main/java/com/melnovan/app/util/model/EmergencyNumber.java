/*
 * Holds one country's code, its Arabic and English names, and its police, medical and fire
 * numbers. Every field is a string that starts empty, so unset getters return "" and not null.
 * Because the numbers are strings, leading zeros and any symbols are kept exactly as given.
 */
package com.melnovan.app.util.model;

/**
 * The police, ambulance and fire numbers of one country.
 */
public class EmergencyNumber {

	private String countryCode = "";
	private String arabicName = "";
	private String englishName = "";
	private String police = "";
	private String medical = "";
	private String fire = "";

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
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

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getMedical() {
		return medical;
	}

	public void setMedical(String medical) {
		this.medical = medical;
	}

	public String getFire() {
		return fire;
	}

	public void setFire(String fire) {
		this.fire = fire;
	}
}
