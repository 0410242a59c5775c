/*
 * Static checks for form input: whether text is blank, and whether a string is a well-formed email
 * address.
 */
package com.zenvinex.android.common;

import android.util.Patterns;

/**
 * Checks for user input.
 */
public class AndroidStringUtils {

	/**
	 * True for null, empty or only whitespace.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Null gives false; otherwise the whole string must match Android's email pattern, so text
	 * with surrounding spaces fails unless it is trimmed first.
	 */
	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
