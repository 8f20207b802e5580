/*
 * Holds one medical term as a plain mutable bean: Arabic and English names and synonyms, an image
 * path and title, a link and a url, and text sections such as description, symptoms, diagnosis,
 * treatment and prevention. Every method only reads or writes one field. Unlike the neighbouring
 * models it does not implement Serializable and carries no XML annotations.
 */
package com.melnovan.app.util.model;

public class Term
{
	/**
	 * Two separate ids with different widths: dbID is a long while termID is an int, so copying a
	 * dbID into termID needs a cast.
	 */
	private long dbID;
	/**
	 * All text fields except url start as "", so getters for unset sections return an empty string
	 * rather than null.
	 */
	private String arabicTerm = "";
	private String englishTerm = "";
	/**
	 * Numeric fields have no initializer and start at 0.
	 */
	private int mostViewed;
	private int termID;
	/**
	 * Distinct from url below; both getlink and getLink return this field, and setLink is its only
	 * setter.
	 */
	private String link = "";
	private String arabSynonyms = "";
	private String englishSynonyms = "";
	private String imagePathMeduim = "";
	private String shortcuts = "";
	private String description = "";
	private String reasonsString = "";
	private String symptoms = "";
	private String diagnosis = "";
	private String treatment = "";
	private String coexistence = "";
	private String preventionString = "";
	private String complications = "";
	private String predict = "";
	private String medicine ="";
	private String pathophysiology = "";
	private String imageTitle = "";
	/**
	 * Boxed Boolean starting at false; setIsPhr(null) makes getIsPhr return null, which throws if
	 * unboxed in a condition.
	 */
	private Boolean isPhr =false;

	/**
	 * Unlike the other text fields, url has no initializer, so getUrl returns null until setUrl is
	 * called.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getIsPhr() {
		return isPhr;
	}

	public void setIsPhr(Boolean isPhr) {
		this.isPhr = isPhr;
	}

	public String getImageTitle()
	{
		return imageTitle;
	}

	public void setImageTitle(String imageTitle)
	{
		this.imageTitle = imageTitle;
	}

	public String getPathophysiology()
	{
		return pathophysiology;
	}

	public void setPathophysiology(String pathophysiology)
	{
		this.pathophysiology = pathophysiology;
	}

	public long getDbID()
	{
		return dbID;
	}

	public void setDbID(long dbID)
	{
		this.dbID = dbID;
	}

	public String getArabicTerm()
	{
		return arabicTerm;
	}

	public void setArabicTerm(String arabicTerm)
	{
		this.arabicTerm = arabicTerm;
	}

	public String getEnglishTerm()
	{
		return englishTerm;
	}

	public void setEnglishTerm(String englishTerm)
	{
		this.englishTerm = englishTerm;
	}

	public int getMostViewed()
	{
		return mostViewed;
	}

	public void setMostViewed(int mostViewed)
	{
		this.mostViewed = mostViewed;
	}

	public int getTermID()
	{
		return termID;
	}

	public void setTermID(int termID)
	{
		this.termID = termID;
	}

	/**
	 * Returns the same link field as getLink further down.
	 */
	public String getlink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getArabSynonyms()
	{
		return arabSynonyms;
	}

	public void setArabSynonyms(String arabSynonyms)
	{
		this.arabSynonyms = arabSynonyms;
	}

	public String getEnglishSynonyms()
	{
		return englishSynonyms;
	}

	public void setEnglishSynonyms(String englishSynonyms)
	{
		this.englishSynonyms = englishSynonyms;
	}

	public String getImagePathMeduim()
	{
		return imagePathMeduim;
	}

	public void setImagePathMeduim(String imagePathMeduim)
	{
		this.imagePathMeduim = imagePathMeduim;
	}

	public String getShortcuts()
	{
		return shortcuts;
	}

	public void setShortcuts(String shortcuts)
	{
		this.shortcuts = shortcuts;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getReasonsString()
	{
		return reasonsString;
	}

	public void setReasonsString(String reasonsString)
	{
		this.reasonsString = reasonsString;
	}

	public String getSymptoms()
	{
		return symptoms;
	}

	public void setSymptoms(String symptoms)
	{
		this.symptoms = symptoms;
	}

	public String getDiagnosis()
	{
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis)
	{
		this.diagnosis = diagnosis;
	}

	public String getTreatment()
	{
		return treatment;
	}

	public void setTreatment(String treatment)
	{
		this.treatment = treatment;
	}

	public String getCoexistence()
	{
		return coexistence;
	}

	public void setCoexistence(String coexistence)
	{
		this.coexistence = coexistence;
	}

	public String getPreventionString()
	{
		return preventionString;
	}

	public void setPreventionString(String preventionString)
	{
		this.preventionString = preventionString;
	}

	public String getComplications()
	{
		return complications;
	}

	public void setComplications(String complications)
	{
		this.complications = complications;
	}

	public String getPredict()
	{
		return predict;
	}

	public void setPredict(String predict)
	{
		this.predict = predict;
	}

	/**
	 * Same value as getlink; the two differ only in capitalization.
	 */
	public String getLink()
	{
		return link;
	}

	public String getMedicine() {
		return medicine;
	}

	public void setMedicine(String medicine) {
		this.medicine = medicine;
	}
}
