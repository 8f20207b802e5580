package com.melnovan.app.util.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The share price shown on home; kept in the session as Simple XML, so every field is optional
 * and starts as "".
 */
@Root(name = "MelnovanPrice")
public class MelnovanPrice {

	/**
	 * Not required, so a stored price missing this element still reads back, and the field stays
	 * "".
	 */
	@Element(required = false)
	private String price = "";

	@Element(required = false)
	private String percentChange = "";

	/**
	 * Kept as the text received; nothing in this class parses it as a date.
	 */
	@Element(required = false)
	private String lastUpdate = "";

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPercentChange() {
		return percentChange;
	}

	public void setPercentChange(String percentChange) {
		this.percentChange = percentChange;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
