package com.aldetor.jasverifier.transform;

/**
 * Text to bytes and back in UTF-8, for codec.StringCodec.
 */
public class StringTransformer {
	public static String bytesToString(final byte[] data) throws Exception {
		return new String(data, "UTF-8");
	}

	public static byte[] stringToBytes(final String text) throws Exception {
		return text.getBytes("UTF-8");
	}
}
