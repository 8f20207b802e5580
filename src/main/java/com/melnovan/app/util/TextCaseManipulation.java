package com.melnovan.app.util;

/**
 * Case helpers for English display text; text without case, such as Arabic, is left as it is.
 */
public class TextCaseManipulation {

	/**
	 * Upper-cases the first letter of every word and lower-cases the rest.
	 */
	public static String toCamelCase(String text) {
		// Null in, null out.
		if (text == null)
			return null;
		StringBuilder result = new StringBuilder(text.length());
		boolean wordStart = true;
		for (char c : text.toCharArray()) {
			result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
			// Only white space starts a new word. "CONTACT us" becomes "Contact Us", and "e-MAIL"
			// becomes "E-mail".
			wordStart = Character.isWhitespace(c);
		}
		return result.toString();
	}

	/**
	 * Upper-cases the first letter of the text and lower-cases the rest.
	 */
	public static String toSentenceCase(String text) {
		// Null and empty text come back unchanged.
		if (text == null || text.isEmpty())
			return text;
		// "hELLO world" becomes "Hello world".
		return Character.toUpperCase(text.charAt(0)) + text.substring(1).toLowerCase();
	}
}
