package com.melnovan.app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the request signature and the login password.
 */
public class HashText {

	/**
	 * The SHA-1 digest of the UTF-8 text, in lower-case hex.
	 */
	public static String sha1(String text) throws NoSuchAlgorithmException {
		// A fixed UTF-8 encoding gives the same digest for the same text on every device.
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
