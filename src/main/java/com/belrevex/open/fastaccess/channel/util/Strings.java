/*
 * Returns true for a null string or one of length zero.
 */
package com.belrevex.open.fastaccess.channel.util;

public class Strings {

	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}
}
