package com.melnovan.app.util.model;

/**
 * One entry of a common allergies, diseases, surgeries or symptoms list: id -1 is "none", id 0
 * is "other" (free text), any other id is a term id.
 */
public class CommonPhrElement {

	/**
	 * Must be -1 for "none" or 0 for "other". Any other value is taken as a term id.
	 */
	private int id;
	/**
	 * Both names start empty, not null.
	 */
	private String arabicName = "";
	private String englishName = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
