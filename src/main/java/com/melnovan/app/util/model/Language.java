package com.melnovan.app.util.model;

import com.melnovan.app.util.AppConstants;

/**
 * One row of the languages table: "arabic" or "english", and whether it is the selected one.
 */
public class Language {

	private String name = "";
	/**
	 * A new Language is not selected until setIsUsed(true); getIsSelected turns this into the
	 * column flag.
	 */
	private boolean isUsed = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	/** The is_selected column value: 1 for the selected language, 0 otherwise. */
	public long getIsSelected() {
		return isUsed ? AppConstants.SELECTED_LANGUAGE_FLAG : AppConstants.NOT_SELECTED_LANGUAGE_FLAG;
	}
}
