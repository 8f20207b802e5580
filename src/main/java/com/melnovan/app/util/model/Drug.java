/*
 * Holds one drug entry as a Serializable bean: two ids, names, a link, a type code, a view count,
 * an image path, the text sections from general info through storage, and an Intent. The text
 * fields start as "", so their getters return "" until set. view_count has two getter/setter pairs
 * that differ only in case and read and write the same field.
 */
package com.melnovan.app.util.model;

import android.content.Intent;

import java.io.Serializable;

public class Drug implements Serializable {
	/**
	 * _id is a long and dbID an int; they are separate and are set independently.
	 */
	private long _id;
	private int dbID;
	private String arabicName = "";
	private String englishName = "";
	private String link = "";
	private int type;
	/**
	 * transient leaves the Intent out of serialization, so target is null in a deserialized copy.
	 */
	private transient Intent target;
	private String genralInfo = "";
	private String uses = "";
	private String contraindications = "";
	private String precaution = "";
	private String sideEffect = "";
	private String patientInformation = "";
	private String interactions = "";
	private String howToUse = "";
	private String shape = "";
	private String storage = "";
	private String imagePathMeduim="";
	/**
	 * Starts at 0; getView_count and getview_count both read it.
	 */
	private int view_count;

	public String getImagePathMeduim() {
		return imagePathMeduim;
	}

	public void setImagePathMeduim(String imagePathMeduim) {
		this.imagePathMeduim = imagePathMeduim;
	}

	public int getView_count() {
		return view_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	public int getType() {
		return type;
	}

	/**
	 * Stored as given, with no range check.
	 */
	public void setType(int type) {

		this.type = type;
	}

	public int getDbID() {
		return dbID;
	}

	public void setDbID(int dbID) {
		this.dbID = dbID;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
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

	/**
	 * Same field as getView_count, so either pair can be used.
	 */
	public int getview_count() {
		return view_count;
	}

	public void setview_count(int view_count) {
		this.view_count = view_count;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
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

	public String getGenralInfo() {
		return genralInfo;
	}

	public void setGenralInfo(String genralInfo) {
		this.genralInfo = genralInfo;
	}

	public String getUses() {
		return uses;
	}

	public void setUses(String uses) {
		this.uses = uses;
	}

	public String getContraindications() {
		return contraindications;
	}

	public void setContraindications(String contraindications) {
		this.contraindications = contraindications;
	}

	public String getPrecaution() {
		return precaution;
	}

	public void setPrecaution(String precaution) {
		this.precaution = precaution;
	}

	public String getSideEffect() {
		return sideEffect;
	}

	public void setSideEffect(String sideEffect) {
		this.sideEffect = sideEffect;
	}

	public String getPatientInformation() {
		return patientInformation;
	}

	public void setPatientInformation(String patientInformation) {
		this.patientInformation = patientInformation;
	}

	public String getInteractions() {
		return interactions;
	}

	public void setInteractions(String interactions) {
		this.interactions = interactions;
	}

	public String getHowToUse() {
		return howToUse;
	}

	public void setHowToUse(String howToUse) {
		this.howToUse = howToUse;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}


}
