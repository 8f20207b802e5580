/*
 * Holds one allergy entry: a local row id, the allergy and term ids, Arabic and English names, a
 * link, a view count and an Intent to open. The getters and setters only copy values and check
 * nothing; unlike Disease and Drug, the class is not Serializable.
 */
package com.melnovan.app.util.model;

import android.content.Intent;

public class Allergy {

	/**
	 * A long, kept apart from the int allergyID and termId.
	 */
	private long dbID;
	private String arabicName;
	private String englishName;
	private int allergyID;
	private int termId;
	private String link;
	private int mostViewed;
	/**
	 * Stored exactly as passed in; nothing here builds or starts it.
	 */
	private Intent target;

	public int getAllergyID() {
		return allergyID;
	}

	public void setAllergyID(int allergyID) {
		this.allergyID = allergyID;
	}

	public int getTermId() {
		return termId;
	}

	public void setTermId(int termId) {
		this.termId = termId;
	}

	public long getDbID() {
		return dbID;
	}

	public void setDbID(long dbID) {
		this.dbID = dbID;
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

	public int getMostViewed() {
		return mostViewed;
	}

	public void setMostViewed(int mostViewed) {
		this.mostViewed = mostViewed;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Intent getTarget() {
		return target;
	}

	public void setTarget(Intent target) {
		this.target = target;
	}

}
