/*
 * Holds a doctor specialty's numeric id, a name in sepcilityName and an English name. Both strings
 * start as "", so a fresh Specialty reads as id 0 with empty names.
 */
package com.melnovan.app.util.model;

/**
 * A doctor's specialty, as the server lists them.
 */
public class Specialty {

	private int id;
	private String sepcilityName = "";
	private String englishName = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSepcilityName() {
		return sepcilityName;
	}

	public void setSepcilityName(String sepcilityName) {
		this.sepcilityName = sepcilityName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
}
