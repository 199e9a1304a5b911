/*
 * Tests the hsjpki symmetric ciphers. SEED is checked against fixed known-answer blocks, and DES,
 * two- and three-key triple DES and RC4 against SunJCE in each listed mode and padding. Further
 * tests cover padding errors, key and IV checks, taking the IV from AlgorithmParameters, key
 * generators and the DES key factory. The run helper splits each input between update and doFinal
 * at an offset off block boundaries, so partial-block buffering across the two calls is exercised.
 * When a mode makes its own IV, the test reads it back with getIV and passes it to decryption.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.util.HexFormat;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

class SymmetricCipherTest {

	/**
	 * Upper case, so formatHex output compares directly with the upper-case vector literals.
	 */
	private static final HexFormat HEX = HexFormat.of().withUpperCase();

	@BeforeAll
	static void install() {
		HsjpkiProvider.install();
	}

	private static SecretKeySpec key(byte[] k) {
		return new SecretKeySpec(k, "RAW");
	}

	/** update on the first part, doFinal on the rest, joined. */
	private static byte[] run(Cipher c, byte[] in, int split) throws Exception {
		byte[] a = c.update(in, 0, split);
		byte[] b = c.doFinal(in, split, in.length - split);
		// update may return null while all input stays buffered below a block, so null counts as
		// zero bytes.
		int n = a == null ? 0 : a.length;
		byte[] out = new byte[n + b.length];
		if (n > 0) System.arraycopy(a, 0, out, 0, n);
		System.arraycopy(b, 0, out, n, b.length);
		return out;
	}

	@Test
	void seedMatchesRfc4269() throws Exception {
		// Each row holds a key, a plaintext and a ciphertext, and each row is checked in both
		// directions.
		String[][] vectors = {
				{"00000000000000000000000000000000", "000102030405060708090A0B0C0D0E0F", "5EBAC6E0054E166819AFF1CC6D346CDB"},
				{"000102030405060708090A0B0C0D0E0F", "00000000000000000000000000000000", "C11F22F20140505084483597E4370F43"},
				{"4706480851E61BE85D74BFB3FD956185", "83A2F8A288641FB9A4E9A5CC2F131C7D", "EE54D13EBCAE706D226BC3142CD40D4A"},
				{"28DBC3BC49FFD87DCFA509B11D422BE7", "B41E6BE2EBA84A148E2EED84593C5EC7", "9B9B7BFCD1813CB95D0B3618F40F5122"}};
		Cipher c = Cipher.getInstance("SEED/ECB/NoPadding", "hsjpki");
		for (String[] v : vectors) {
			c.init(Cipher.ENCRYPT_MODE, key(HEX.parseHex(v[0])));
			assertEquals(v[2], HEX.formatHex(c.doFinal(HEX.parseHex(v[1]))));
			c.init(Cipher.DECRYPT_MODE, key(HEX.parseHex(v[0])));
			assertEquals(v[1], HEX.formatHex(c.doFinal(HEX.parseHex(v[2]))));
		}
	}

	@Test
	void seedModesRoundTripAndCbcChainsOnTheIv() throws Exception {
		Random r = new Random(5);
		// A fixed seed keeps the data reproducible; 45 bytes is not a multiple of 16, so PKCS5
		// padding extends it to 48 in the block modes.
		byte[] k = new byte[16], text = new byte[45];
		r.nextBytes(k);
		r.nextBytes(text);
		for (String mode : new String[] {"ECB", "CBC", "CFB", "OFB", "PCBC", "CFB8", "OFB8"}) {
			Cipher c = Cipher.getInstance("SEED/" + mode + "/PKCS5Padding", "hsjpki");
			c.init(Cipher.ENCRYPT_MODE, key(k));
			// Splits at 20 for encryption and 17 for decryption, neither on a 16-byte boundary.
			byte[] ct = run(c, text, 20);
			byte[] iv = c.getIV();
			// ECB has no IV, so getIV is null; the other modes made an IV on encryption, and
			// decryption must be given that same IV.
			if (iv == null) c.init(Cipher.DECRYPT_MODE, key(k));
			else c.init(Cipher.DECRYPT_MODE, key(k), new IvParameterSpec(iv));
			assertArrayEquals(text, run(c, ct, 17), mode);
		}
		// CBC's first block is ECB(text ^ IV)
		byte[] iv = new byte[16];
		r.nextBytes(iv);
		Cipher cbc = Cipher.getInstance("SEED/CBC/NoPadding", "hsjpki");
		cbc.init(Cipher.ENCRYPT_MODE, key(k), new IvParameterSpec(iv));
		byte[] block = new byte[16];
		// The first block is XORed with the IV by hand, so one ECB block must equal CBC's first
		// output block.
		for (int i = 0; i < 16; i++) block[i] = (byte) (text[i] ^ iv[i]);
		Cipher ecb = Cipher.getInstance("SEED/ECB/NoPadding", "hsjpki");
		ecb.init(Cipher.ENCRYPT_MODE, key(k));
		assertArrayEquals(ecb.doFinal(block), cbc.doFinal(text, 0, 16));
	}

	@Test
	void desAndTripleDesMatchTheJdk() throws Exception {
		Random r = new Random(7);
		// name here, name in the JDK, key length
		String[][] algs = {{"DES", "DES", "8"}, {"DESede", "DESede", "24"}, {"3DES", "DESede", "16"}};
		String[] modes = {"ECB", "CBC", "CFB", "OFB", "PCBC", "CFB8/NoPadding", "OFB8/NoPadding"};
		for (String[] alg : algs) {
			byte[] k = new byte[Integer.parseInt(alg[2])];
			r.nextBytes(k);
			byte[] jdkKey = k;
			// A 16-byte key K1 K2 is two-key triple DES; SunJCE wants 24 bytes, so K1 is appended
			// to give K1 K2 K1.
			if (k.length == 16) {
				jdkKey = java.util.Arrays.copyOf(k, 24);
				System.arraycopy(k, 0, jdkKey, 16, 8);
			}
			for (String m : modes) {
				// Modes without a slash are tried with both PKCS5Padding and NoPadding, while the
				// 8-bit feedback modes carry NoPadding only.
				for (String mode : m.contains("/") ? new String[] {m} : new String[] {m + "/PKCS5Padding", m + "/NoPadding"}) {
					// Block modes without padding need a multiple of 8, and 40 is five DES blocks;
					// 8-bit feedback accepts any length, so 45 is used there.
					byte[] text = new byte[mode.contains("8") ? 45 : 40];
					r.nextBytes(text);
					Cipher jdk = Cipher.getInstance(alg[1] + "/" + mode, "SunJCE");
					jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(jdkKey, alg[1]));
					// SunJCE makes an IV when none is given for a mode that needs one; it is read
					// back so hsjpki encrypts with the same IV and the outputs compare.
					byte[] iv = jdk.getIV();
					byte[] expected = jdk.doFinal(text);

					Cipher c = Cipher.getInstance(alg[0] + "/" + mode, "hsjpki");
					if (iv == null) c.init(Cipher.ENCRYPT_MODE, key(k));
					else c.init(Cipher.ENCRYPT_MODE, key(k), new IvParameterSpec(iv));
					// getOutputSize must predict the JDK's length: for 40 bytes, PKCS5Padding
					// gives 48 and NoPadding gives 40.
					assertEquals(expected.length, c.getOutputSize(text.length), alg[0] + "/" + mode);
					assertArrayEquals(expected, run(c, text, 11), alg[0] + "/" + mode);
					if (iv == null) c.init(Cipher.DECRYPT_MODE, key(k));
					else c.init(Cipher.DECRYPT_MODE, key(k), new IvParameterSpec(iv));
					assertArrayEquals(text, run(c, expected, 13), alg[0] + "/" + mode);
				}
			}
		}
	}

	@Test
	void rc4MatchesTheJdk() throws Exception {
		byte[] k = HEX.parseHex("0102030405060708090A0B0C0D0E0F10");
		byte[] text = new byte[37];
		new Random(3).nextBytes(text);
		// ARCFOUR is the JDK's name for RC4, a stream cipher, so the split at 10 needs no block
		// alignment.
		Cipher jdk = Cipher.getInstance("ARCFOUR", "SunJCE");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "ARCFOUR"));
		Cipher c = Cipher.getInstance("RC4", "hsjpki");
		c.init(Cipher.ENCRYPT_MODE, key(k));
		assertArrayEquals(jdk.doFinal(text), run(c, text, 10));
	}

	@Test
	void wrongPaddingGivesBadPaddingException() throws Exception {
		Cipher c = Cipher.getInstance("SEED/CBC/PKCS5Padding", "hsjpki");
		c.init(Cipher.DECRYPT_MODE, key(new byte[16]), new IvParameterSpec(new byte[16]));
		Cipher raw = Cipher.getInstance("SEED/ECB/NoPadding", "hsjpki");
		raw.init(Cipher.ENCRYPT_MODE, key(new byte[16]));
		// a block that decrypts to fifteen zeros and 0x05
		byte[] block = new byte[16];
		// With a zero IV, CBC decryption of this one block gives back exactly this block. Its
		// final 0x05 claims five pad bytes, but four of those bytes are zero, so unpadding must
		// fail.
		block[15] = 5;
		byte[] ct = raw.doFinal(block);
		assertThrows(BadPaddingException.class, () -> c.doFinal(ct));
	}

	@Test
	void badKeyOrMissingIvIsRefused() throws Exception {
		Cipher c = Cipher.getInstance("SEED/CBC/PKCS5Padding", "hsjpki");
		// A 15-byte key is refused because SEED needs 16, and CBC decryption without an IV is
		// refused because no IV can be made up for decryption.
		assertThrows(InvalidKeyException.class, () -> c.init(Cipher.ENCRYPT_MODE, key(new byte[15])));
		assertThrows(InvalidKeyException.class, () -> c.init(Cipher.DECRYPT_MODE, key(new byte[16])));
	}

	@Test
	void initFromAlgorithmParametersTakesTheIv() throws Exception {
		byte[] k = new byte[8], iv = HEX.parseHex("1234567890ABCDEF");
		byte[] text = "Now is the time for all ".getBytes("US-ASCII");
		Cipher c = Cipher.getInstance("DES/CBC/NoPadding", "hsjpki");
		// The text is 24 bytes, three DES blocks, so NoPadding accepts it.
		c.init(Cipher.ENCRYPT_MODE, key(HEX.parseHex("0123456789ABCDEF")), new IvParameterSpec(iv));
		// FIPS 81
		assertEquals("E5C7CDDE872BF27C43E934008C389C0F683788499A7C05F6", HEX.formatHex(c.doFinal(text)));
		// AlgorithmParameters carrying only the IV are passed to init, which must take the IV from
		// them.
		AlgorithmParameters params = AlgorithmParameters.getInstance("DES");
		params.init(new IvParameterSpec(iv));
		c.init(Cipher.DECRYPT_MODE, key(HEX.parseHex("0123456789ABCDEF")), params);
		assertArrayEquals(text, c.doFinal(HEX.parseHex("E5C7CDDE872BF27C43E934008C389C0F683788499A7C05F6")));
	}

	@Test
	void keyGeneratorsAndDesKeyFactory() throws Exception {
		assertEquals(16, KeyGenerator.getInstance("SEED", "hsjpki").generateKey().getEncoded().length);
		assertEquals(24, KeyGenerator.getInstance("3DES", "hsjpki").generateKey().getEncoded().length);
		KeyGenerator des = KeyGenerator.getInstance("DES", "hsjpki");
		SecretKey k = des.generateKey();
		// Every byte of a generated DES key must have odd parity, meaning an odd count of set
		// bits.
		for (byte b : k.getEncoded()) assertEquals(1, Integer.bitCount(b & 0xff) % 2);
		// A round trip through DESKeySpec must keep the key bytes and report the algorithm as DES.
		SecretKey fromSpec = SecretKeyFactory.getInstance("DES", "hsjpki").generateSecret(new DESKeySpec(k.getEncoded()));
		assertArrayEquals(k.getEncoded(), fromSpec.getEncoded());
		assertEquals("DES", fromSpec.getAlgorithm());
	}
}
