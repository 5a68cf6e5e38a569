/*
 * Static string checks: blankness, where whitespace-only text counts as empty, and an email format
 * match.
 */
package com.dorratec.fanqi.util;

import java.util.regex.Pattern;

public class StringUtil {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
