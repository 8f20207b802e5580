/*
 * Health profile: height and weight as text, family history, smoke and drinking-alcohol ints, and
 * a blood group. Being Serializable with a BloodGroup field, it serializes that object too; a
 * fresh profile holds a BloodGroup with id 0.
 */
package com.melnovan.app.util.model.phr;

import java.io.Serializable;

/**
 * The member's health profile.
 */
public class ProfileHealthRecored implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Height and weight are strings, so no unit or range is enforced here.
	 */
	private String height = "";
	private String weight = "";
	private String familyHealthHistory = "";
	private int smoke;
	private int drinkingAlcohol;
	private BloodGroup bloodGroup = new BloodGroup();

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getFamilyHealthHistory() {
		return familyHealthHistory;
	}

	public void setFamilyHealthHistory(String familyHealthHistory) {
		this.familyHealthHistory = familyHealthHistory;
	}

	public int getSmoke() {
		return smoke;
	}

	public void setSmoke(int smoke) {
		this.smoke = smoke;
	}

	public int getDrinkingAlcohol() {
		return drinkingAlcohol;
	}

	public void setDrinkingAlcohol(int drinkingAlcohol) {
		this.drinkingAlcohol = drinkingAlcohol;
	}

	public BloodGroup getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(BloodGroup bloodGroup) {
		this.bloodGroup = bloodGroup;
	}
}
