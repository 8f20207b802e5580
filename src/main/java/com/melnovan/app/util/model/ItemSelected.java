/*
 * Holds app-wide selection state in static fields: the chosen symptoms, a selected gender that
 * starts at 0, and a URL string that stays null until assigned, all shared by every instance and
 * caller.
 */
package com.melnovan.app.util.model;

import com.melnovan.app.util.model.symptom.Symptom;

import java.util.ArrayList;

public class ItemSelected {
	 private static ArrayList<Symptom> items = new ArrayList<Symptom>();	
	 private static int genderSelected;
	 public static String DESIESE_URL;

	    //add items to array   
	    public void addItem (Symptom s){
	    	// An instance method, but it writes the static list, so every ItemSelected sees the
	    	// added symptom; duplicates are kept.
	    	getItems().add(s);
	    }

	    //remove items from array
	    public void removeItem(Symptom item) {
	        // Removes the first element equal to item by Symptom.equals; if none matches, the list
	        // is unchanged.
	        getItems().remove(item);
	    }

		public static ArrayList<Symptom> getItems() {
			return items;
		}

		public static void setItems(ArrayList<Symptom> items) {
			// Replaces the shared list; lists returned by earlier getItems calls keep the old
			// contents.
			ItemSelected.items = items;
		}

	public static int getGenderSelected() {
		return genderSelected;
	}

	public static void setGenderSelected(int genderSelected) {
		ItemSelected.genderSelected = genderSelected;
	}
	 
	 
	 		 
}
