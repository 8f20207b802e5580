/*
 * Maps one country between Simple XML and Java. Each field is a required element by Simple's
 * default, so parsing fails if id, arabic_name or english_name is absent.
 */
package com.melnovan.app.util.model.country;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A country, from the country.xml asset or the server; id 0 is no country.
 */
@Root(name = "Country")
public class Country {

	@Element(name = "id")
	private int id;

	/**
	 * The XML element arabic_name fills the field called name, so getName returns the Arabic name.
	 */
	@Element(name = "arabic_name")
	private String name = "";

	@Element(name = "english_name")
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
