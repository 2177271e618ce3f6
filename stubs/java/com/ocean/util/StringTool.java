/* Stand-in for com.ocean's StringTool (the library is not served): the two conversions called. */
package com.ocean.util;

import android.util.Base64;

public class StringTool {

	/** Milliseconds as text to unix seconds as text. */
	public static String toUnixTime(String ms) {
		return String.valueOf(Long.parseLong(ms) / 1000);
	}

	/** Base64 text to its bytes; null when the text is not Base64. */
	public static byte[] getFromBASE64(String s) {
		try {
			return Base64.decode(s, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
