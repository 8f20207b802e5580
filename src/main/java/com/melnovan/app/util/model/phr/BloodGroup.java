/*
 * Serializable so that a ProfileHealthRecored, which holds a BloodGroup, can be serialized with
 * it.
 */
package com.melnovan.app.util.model.phr;

import java.io.Serializable;

/**
 * The member's blood group; id 0 is none.
 */
public class BloodGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String arabicName = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getArabicName() {
		return arabicName;
	}

	public void setArabicName(String arabicName) {
		this.arabicName = arabicName;
	}
}
