package com.melnovan.app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The letters of the drug index, in the alphabet order of a language.
 */
public class LettersAlphabetical {

	/**
	 * The 28 letters, in alphabet order.
	 */
	private static final String[] ARABIC_LETTERS = { "ا", "ب", "ت", "ث", "ج", "ح", "خ", "د", "ذ", "ر", "ز", "س", "ش",
			"ص", "ض", "ط", "ظ", "ع", "غ", "ف", "ق", "ك", "ل", "م", "ن", "ه", "و", "ي" };

	private ArrayList<String> lettersArrayList = new ArrayList<String>();

	public ArrayList<String> getLettersArrayList() {
		return lettersArrayList;
	}

	/**
	 * Appends the letters of "arabic" or "english" to the list.
	 */
	public void fillArrayListOfLetters(String language) {
		// Any key other than AppConstants.ARABIC_KEY gets the English letters.
		if (language.equals(AppConstants.ARABIC_KEY)) {
			// Appends, so a second call repeats the letters in the list.
			lettersArrayList.addAll(Arrays.asList(ARABIC_LETTERS));
		} else {
			// A to Z, 26 upper-case letters.
			for (char letter = 'A'; letter <= 'Z'; letter++)
				lettersArrayList.add(String.valueOf(letter));
		}
	}
}
