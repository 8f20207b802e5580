package com.melnovan.app.util;

/**
 * Set once the user has touched a body or head map.
 */
public class GenderHelp {

	/**
	 * Static, so it holds for the whole process. Nothing here resets it to false.
	 */
	public static boolean dontShowFlag = false;
}
