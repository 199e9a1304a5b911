/*
 * Re-decodes a string's bytes under another charset, between KSC5601, ISO 8859-1 and the platform
 * default; null input gives null and an unsupported charset name gives an empty string.
 */
package com.aldetor.jasverifier.common.util;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {
	public static String kscToLatin1(String s) {
		if (s == null)
			return null;

		String ret = "";
		try {
			// Each KSC5601 byte becomes one Latin-1 char, so a two-byte Korean character yields
			// two chars.
			ret = new String(s.getBytes("KSC5601"), "8859_1");
		} catch (UnsupportedEncodingException e) {
		}
		return ret;
	}

	public String latin1ToKsc(String s) {
		if (s == null)
			return null;

		String ret = "";
		try {
			ret = new String(s.getBytes("8859_1"), "KSC5601");
		} catch (UnsupportedEncodingException e) {
		}

		return ret;
	}

	public String defaultToKsc(String s) {
		if (s == null)
			return null;

		String ret = "";
		try {
			ret = new String(s.getBytes(), "KSC5601");
		} catch (UnsupportedEncodingException e) {
		}

		return ret;
	}
}
