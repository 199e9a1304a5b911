package com.aldetor.jasverifier.codec;

import com.aldetor.jasverifier.transform.StringTransformer;

/**
 * Every method delegates to StringTransformer unchanged, so static and instance forms behave
 * identically and pass its exceptions through.
 */
public class StringCodec {
	public static String decodeToString(final byte[] data) throws Exception {
		return StringTransformer.bytesToString(data);
	}

	public static byte[] encodeToBytes(final String text) throws Exception {
		return StringTransformer.stringToBytes(text);
	}

	public String decodeBytes(final byte[] data) throws Exception {
		return StringTransformer.bytesToString(data);
	}

	public byte[] encodeString(final String str) throws Exception {
		return StringTransformer.stringToBytes(str);
	}
}
