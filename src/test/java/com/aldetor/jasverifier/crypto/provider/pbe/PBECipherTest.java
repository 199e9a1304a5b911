/*
 * Exercises the "hsjpki" cipher, key derivation and parameter classes. It covers SEED CBC reused
 * after doFinal, PBEWithMD5AndDES compared byte for byte with SunJCE, and PBKDF2 against fixed
 * vectors. It also runs four PBE schemes that decrypt with parameters read back from the cipher,
 * and passes PBE and PBES2 parameters through their encodings.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HexFormat;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.crypto.spec.PBES2ParamSpec;

class PBECipherTest {

	private static final HexFormat HEX = HexFormat.of();
	/**
	 * Sixteen bytes, used as the salt for the PBE cases and, in the SEED test, as the IV, which is
	 * one SEED block.
	 */
	private static final byte[] SALT = HEX.parseHex("0102030405060708090a0b0c0d0e0f10");
	/**
	 * The text is 46 bytes, more than two 16-byte blocks, so chaining and a partial last block are
	 * both covered. With PKCS5 padding it encrypts to 48 bytes.
	 */
	private static final byte[] TEXT = "a message longer than two blocks of the cipher".getBytes(StandardCharsets.UTF_8);

	@BeforeAll
	static void install() {
		HsjpkiProvider.install();
	}

	/**
	 * The spec carries only the password; the salt and iteration count come from the parameters
	 * given at init.
	 */
	private static SecretKey pbeKey(String password, String provider, String algorithm) throws Exception {
		return SecretKeyFactory.getInstance(algorithm, provider).generateSecret(new PBEKeySpec(password.toCharArray()));
	}

	@Test
	void secondDoFinalAfterOneInitGivesTheSameResult() throws Exception {
		Cipher c = Cipher.getInstance("SEED/CBC/PKCS5Padding", "hsjpki");
		SecretKeySpec key = new SecretKeySpec(new byte[16], "RAW");
		IvParameterSpec iv = new IvParameterSpec(SALT);
		c.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] ct = c.doFinal(TEXT);
		// doFinal returns the cipher to its state after init, with the same IV, so a second
		// encryption gives identical ciphertext. Decryption is checked the same way.
		assertArrayEquals(ct, c.doFinal(TEXT));
		c.init(Cipher.DECRYPT_MODE, key, iv);
		assertArrayEquals(TEXT, c.doFinal(ct));
		assertArrayEquals(TEXT, c.doFinal(ct));
	}

	@Test
	void pbeWithMD5AndDESEqualsSunJCE() throws Exception {
		PBEParameterSpec spec = new PBEParameterSpec(HEX.parseHex("a1b2c3d4e5f60718"), 1000);
		Cipher ours = Cipher.getInstance("PBEWithMD5AndDES", "hsjpki");
		ours.init(Cipher.ENCRYPT_MODE, pbeKey("secret", "hsjpki", "PBE"), spec);
		Cipher jdk = Cipher.getInstance("PBEWithMD5AndDES", "SunJCE");
		// SunJCE needs a key from its own factory. Both sides get the same salt and 1000
		// iterations, so equal output means the same derived key, IV and padding.
		jdk.init(Cipher.ENCRYPT_MODE, pbeKey("secret", "SunJCE", "PBEWithMD5AndDES"), spec);
		assertArrayEquals(jdk.doFinal(TEXT), ours.doFinal(TEXT));
	}

	@Test
	void pbkdf2MatchesRfc6070() throws Exception {
		String[][] vectors = {
				{"password", "salt", "1", "0c0420aeb2698345cf5eac70bf2d83c965ad8ee6"},
				{"password", "salt", "2", "ea600e44311f192490414fa62d3027f05da0c066"},
				{"password", "salt", "4096", "4b26e5f19ecd8cad1b1bff6b7839d8b12183b633"},
				{"passwordPASSWORDpassword", "saltSALTsaltSALTsaltSALTsaltSALTsalt", "4096",
						"3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038"},
				{"pass\0word", "sa\0lt", "4096", "56fa6aa75548099dcc37d7f03425e0c3"}};
		KeyGenerator kdf = KeyGenerator.getInstance("PBKDF2", "hsjpki");
		for (String[] v : vectors) {
			// The key length in bytes is half the hex length: 40 digits give 20 bytes, 50 give 25,
			// and 32 give 16.
			int length = v[3].length() / 2;
			// Passwords and salts go in as raw ASCII bytes, so the embedded NUL characters are
			// kept. init is called again for every vector.
			kdf.init(new PBEKeyParameterSpec(v[0].getBytes(StandardCharsets.US_ASCII),
					v[1].getBytes(StandardCharsets.US_ASCII), Integer.parseInt(v[2]), length));
			assertEquals(v[3], HEX.formatHex(kdf.generateKey().getEncoded()));
		}
	}

	@Test
	void pbeCiphersRoundTripAndRefuseAnotherPassword() throws Exception {
		PBEParameterSpec pbe = new PBEParameterSpec(SALT, 100);
		Object[][] cases = {
				{"PBEWithSHA1AndSEED", pbe},
				{"PBEWithHAS160AndSEED", pbe},
				{"PbeWithSHAAnd3_KeyTripleDES_CBC", pbe},
				{"PBES2", new PBES2ParamSpec(SALT, 100, HEX.parseHex("00112233445566778899aabbccddeeff"))}};
		// key and wrong come from the factory names "PBE" and "PKCS#5" and differ only in the case
		// of the last character.
		SecretKey key = pbeKey("secret", "hsjpki", "PBE");
		SecretKey wrong = pbeKey("secreT", "hsjpki", "PKCS#5");
		for (Object[] t : cases) {
			Cipher c = Cipher.getInstance((String) t[0], "hsjpki");
			c.init(Cipher.ENCRYPT_MODE, key, (AlgorithmParameterSpec) t[1]);
			byte[] ct = c.doFinal(TEXT);
			// The salt, the count and, for PBES2, the IV used for encryption are taken from the
			// cipher. Decryption therefore depends on them surviving AlgorithmParameters.
			AlgorithmParameters params = c.getParameters();
			c.init(Cipher.DECRYPT_MODE, key, params);
			assertArrayEquals(TEXT, c.doFinal(ct), (String) t[0]);
			c.init(Cipher.DECRYPT_MODE, wrong, params);
			// The wrong password derives another key, and the test expects the padding check on
			// the final block to reject the result.
			assertThrows(BadPaddingException.class, () -> c.doFinal(ct), (String) t[0]);
		}
	}

	@Test
	void parametersEncodeAndDecodeToTheSameValues() throws Exception {
		AlgorithmParameterGenerator gen = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
		// 2048 is the iteration count and 12 the salt length, as the asserts below confirm.
		gen.init(new PBEGenParameterSpec(2048, 12));
		PBEParameterSpec spec = gen.generateParameters().getParameterSpec(PBEParameterSpec.class);
		assertEquals(12, spec.getSalt().length);
		AlgorithmParameters ours = AlgorithmParameters.getInstance("PBE", "hsjpki");
		ours.init(spec);
		AlgorithmParameters jdk = AlgorithmParameters.getInstance("PBE", "SunJCE");
		jdk.init(spec);
		// The DER encoding must equal SunJCE's for the same spec.
		assertArrayEquals(jdk.getEncoded(), ours.getEncoded());
		AlgorithmParameters back = AlgorithmParameters.getInstance("PBE", "hsjpki");
		back.init(ours.getEncoded());
		assertArrayEquals(spec.getSalt(), back.getParameterSpec(PBEParameterSpec.class).getSalt());
		assertEquals(2048, back.getParameterSpec(PBEParameterSpec.class).getIterationCount());

		PBES2ParamSpec s2 = new PBES2ParamSpec(SALT, 1000, HEX.parseHex("00112233445566778899aabbccddeeff"));
		AlgorithmParameters p2 = AlgorithmParameters.getInstance("PBES2", "hsjpki");
		p2.init(s2);
		AlgorithmParameters b2 = AlgorithmParameters.getInstance("PBES2", "hsjpki");
		b2.init(p2.getEncoded());
		PBES2ParamSpec r2 = b2.getParameterSpec(PBES2ParamSpec.class);
		assertArrayEquals(s2.getSalt(), r2.getSalt());
		assertEquals(1000, r2.getIterationCount());
		assertArrayEquals(s2.getIV(), r2.getIV());
	}
}
