/*
 * Plain holder for one surgery row: a database id, a surgery id, names in two languages, a link, a
 * mostViewed value and a term id. Only the names and termId can be read back here; dbID,
 * surgery_ID, link and mostViewed have setters only.
 */
package com.melnovan.app.util.model;

/**
 * One row of the bundled surgeries table.
 */
public class Surgery {

	private long dbID;
	private int surgery_ID;
	private String arabicName = "";
	private String englishName = "";
	private String link = "";
	private int mostViewed;
	private int termId;

	public void setDbID(long dbID) {
		this.dbID = dbID;
	}

	public void setSurgery_ID(int surgery_ID) {
		this.surgery_ID = surgery_ID;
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

	public void setLink(String link) {
		this.link = link;
	}

	public void setMostViewed(int mostViewed) {
		this.mostViewed = mostViewed;
	}

	public int getTermId() {
		return termId;
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}
}
