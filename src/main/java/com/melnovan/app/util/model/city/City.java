package com.melnovan.app.util.model.city;

/**
 * A city of a country; a member's city is free text in its name.
 */
public class City {

	/**
	 * id stays 0 when the city is typed text only; name then holds that text.
	 */
	private int id;
	private String name = "";
	private String englishName = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
}
