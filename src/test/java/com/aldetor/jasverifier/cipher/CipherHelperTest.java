/*
 * Checks CipherHelper round trips after init with algorithm, mode, padding, key and, for CBC, an
 * IV. encryptToString gives the Base64 form of encrypt's bytes, and decryptToString or
 * decryptEncoded restore the input. When decryption meets bad padding, decrypt returns null rather
 * than throwing, and the reason is left readable through getText. Callers must therefore check for
 * null before using the result.
 */
package com.aldetor.jasverifier.cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class CipherHelperTest {

	/**
	 * Sixteen ASCII bytes each, matching SEED's 16-byte key and block, so the same constants serve
	 * as key and CBC IV.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();
	private static final byte[] IV = "fedcba9876543210".getBytes();

	@Test
	void seedCbcRoundTrip() throws Exception {
		CipherHelper helper = new CipherHelper();
		helper.init(CipherHelper.SEED_ALG, CipherHelper.CBC_MODE, CipherHelper.PKCS5_PADDING, KEY, IV);
		String encoded = helper.encryptToString("plain text, longer than one block");
		// The comparison holds because CBC with a fixed key and IV is deterministic, so a second
		// encrypt call yields the same bytes the string encodes.
		assertArrayEquals(helper.encrypt("plain text, longer than one block"), Base64.getDecoder().decode(encoded));
		assertEquals("plain text, longer than one block", helper.decryptToString(encoded));
	}

	@Test
	void desEcbRoundTrip() throws Exception {
		CipherHelper helper = new CipherHelper();
		// DES takes an 8-byte key, and ECB uses no IV, so the init overload without an IV is used
		// here.
		helper.init(CipherHelper.DES_ALG, CipherHelper.ECB_MODE, CipherHelper.PKCS5_PADDING, "8bytekey".getBytes());
		assertArrayEquals("abc".getBytes(), helper.decryptEncoded(helper.encryptToString("abc")));
	}

	@Test
	void badPaddingSetsTheText() throws Exception {
		CipherHelper helper = new CipherHelper();
		helper.init(CipherHelper.SEED_ALG, CipherHelper.ECB_MODE, CipherHelper.PKCS5_PADDING, KEY);
		byte[] ct = helper.encrypt("some text");
		// Flipping one bit of the last ciphertext byte scrambles the whole last decrypted block
		// under ECB, so its padding no longer checks out.
		ct[ct.length - 1] ^= 1;
		assertNull(helper.decrypt(ct));
		assertEquals("The padding of the decrypted data is not valid.", helper.getText());
	}
}
