package com.aldetor.jasverifier.codec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.aldetor.jasverifier.transform.StringTransformer;

import app.codec.FileUtils;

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

	/**
	 * The default key is a hidden value of the product, which this build does not hold.
	 */
	public static String defaultKey() {
		throw new UnsupportedOperationException("the default key is a hidden value and is not available in this build");
	}

	// The file's bytes, or null when it cannot be read.
	public static byte[] readFile(final String path) throws Exception {
		return FileUtils.readFileBytes(path);
	}

	// HMAC-SHA256 of data under key.
	public static byte[] hmac(final byte[] key, final byte[] data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data);
	}
}
