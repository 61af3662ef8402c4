package com.norrevik.core.util;

public class StringUtil {

	/**
	 * True for null, "" and text made only of white space.
	 */
	public static boolean isNullOrWhitespace(String s) {
		return s == null || s.trim().length() == 0;
	}
}
