/*
 * Holds one disease entry as a Serializable bean: ids, a view count, Arabic and English names and
 * synonyms, an image path, the text sections from description through pathophysiology, a flag, a
 * url and a separate discription. The text fields start as "" and isPhr as false, so their getters
 * return those defaults until something is set, while url and discription start as null. The
 * getters and setters only copy values and do no checks.
 */
package com.melnovan.app.util.model;

import android.content.Intent;

import java.io.Serializable;

public class Disease implements Serializable{


	
	/**
	 * A long, kept apart from the int diseaseID and termID.
	 */
	private long dbID;
	private int diseaseID;
	private int mostViewed;
	private int termID;
	/**
	 * A setter given null replaces the "" default, so these getters can return null after a setter
	 * call.
	 */
	private String arabicName="";
	private String englishName="";
	private String arabSynonyms="";
	private String englishSynonyms="";
	private String imagePathMeduim="";
	private String shortcuts="";
	private String description="";
	private String reasonsString="";
	private String symptoms="";
	private String diagnosis="";
	private String treatment="";
	private String coexistence="";
	private String preventionString="";
	private String complications="";
	private String predict="";
	private String medicine="";
	private String pathophysiology="";
	/**
	 * Boxed Boolean, so setIsPhr(null) is accepted and getIsPhr then returns null.
	 */
	private Boolean isPhr=false;
	private String url;
	/**
	 * Separate from description; each has its own getter and setter, and writing one leaves the
	 * other unchanged.
	 */
	private String discription;
	/**
	 * Leaves every field at its declared default.
	 */
	public Disease() {
	}
	
	/**
	 * Keeps only discription and url; id and target are not stored, so diseaseID stays 0 and the
	 * text fields stay "".
	 */
	public Disease(int id, String discription, String url,
			Intent target) {
  this.discription=discription;
this.url=url;
	}
	
	public int getDiseaseID() {
		return diseaseID;
	}
	public void setDiseaseID(int diseaseID) {
		this.diseaseID = diseaseID;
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
	public void setArabicName(String arabucName) {
		this.arabicName = arabucName;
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
	public int getTermID() {
		return termID;
	}
	public void setTermID(int termID) {
		this.termID = termID;
	}
	public String getArabSynonyms() {
		return arabSynonyms;
	}
	public void setArabSynonyms(String arabSynonyms) {
		this.arabSynonyms = arabSynonyms;
	}
	public String getEnglishSynonyms() {
		return englishSynonyms;
	}
	public void setEnglishSynonyms(String englishSynonyms) {
		this.englishSynonyms = englishSynonyms;
	}
	public String getImagePathMeduim() {
		return imagePathMeduim;
	}
	public void setImagePathMeduim(String imagePathMeduim) {
		this.imagePathMeduim = imagePathMeduim;
	}
	public String getShortcuts() {
		return shortcuts;
	}
	public void setShortcuts(String shortcuts) {
		this.shortcuts = shortcuts;
	}
	/**
	 * Returns description, not the discription set by the two-argument constructor.
	 */
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getReasonsString() {
		return reasonsString;
	}
	public void setReasonsString(String reasonsString) {
		this.reasonsString = reasonsString;
	}
	public String getSymptoms() {
		return symptoms;
	}
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}
	public String getDiagnosis() {
		return diagnosis;
	}
	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}
	public String getTreatment() {
		return treatment;
	}
	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}
	public String getCoexistence() {
		return coexistence;
	}
	public void setCoexistence(String coexistence) {
		this.coexistence = coexistence;
	}
	public String getPreventionString() {
		return preventionString;
	}
	public void setPreventionString(String preventionString) {
		this.preventionString = preventionString;
	}
	public String getComplications() {
		return complications;
	}
	public void setComplications(String complications) {
		this.complications = complications;
	}
	public String getPredict() {
		return predict;
	}
	public void setPredict(String predict) {
		this.predict = predict;
	}
	public String getMedicine() {
		return medicine;
	}
	public void setMedicine(String medicine) {
		this.medicine = medicine;
	}
	public String getPathophysiology() {
		return pathophysiology;
	}
	public void setPathophysiology(String pathophysiology) {
		this.pathophysiology = pathophysiology;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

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
}
