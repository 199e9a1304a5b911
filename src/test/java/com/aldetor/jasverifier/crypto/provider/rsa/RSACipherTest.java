/*
 * Checks the provider's RSA cipher against JDK RSA, using one JDK key pair made once before all
 * tests. In the transformation, mode "2" encrypts with the public key in a form the JDK's PKCS#1
 * decryption accepts. Mode "1" encrypts with the private key as a type 1 block. With "ECB" and a
 * public key, the output is also JDK-decryptable. OAEP and no-padding forms are compared with
 * SunJCE too.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RSACipherTest {

	static KeyPair jdk;
	static final byte[] DATA = "a message for RSA".getBytes();

	@BeforeAll
	static void keys() throws Exception {
		HsjpkiProvider.install();
		jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
	}

	/**
	 * opmode takes the Cipher constant values: 1 encrypts and 2 decrypts. Each call gets a new,
	 * freshly initialised cipher.
	 */
	static byte[] run(String transformation, String provider, int opmode, java.security.Key key, byte[] in) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation, provider);
		cipher.init(opmode, key);
		return cipher.doFinal(in);
	}

	@Test
	void type2InteroperatesWithTheJdk() throws Exception {
		byte[] ours = run("RSA/2/PKCS1Padding", "hsjpki", 1, jdk.getPublic(), DATA);
		assertArrayEquals(DATA, run("RSA/ECB/PKCS1Padding", "SunJCE", 2, jdk.getPrivate(), ours));
		byte[] theirs = run("RSA/ECB/PKCS1Padding", "SunJCE", 1, jdk.getPublic(), DATA);
		assertArrayEquals(DATA, run("RSA/2/PKCS1Padding", "hsjpki", 2, jdk.getPrivate(), theirs));
	}

	@Test
	void type1WithThePrivateKeyEqualsNoneWithRsa() throws Exception {
		// Type 1 padding has no random bytes, so a private-key encryption must equal a raw
		// NONEwithRSA signature of the same data.
		Signature none = Signature.getInstance("NONEwithRSA", "SunJCE");
		none.initSign(jdk.getPrivate());
		none.update(DATA);
		byte[] ours = run("RSA/1/PKCS1Padding", "hsjpki", 1, jdk.getPrivate(), DATA);
		assertArrayEquals(none.sign(), ours);
		assertArrayEquals(DATA, run("RSA/1/PKCS1Padding", "hsjpki", 2, jdk.getPublic(), ours));
	}

	@Test
	void noPaddingIsTheRawOperation() throws Exception {
		byte[] ours = run("RSA/ECB/NoPadding", "hsjpki", 1, jdk.getPublic(), DATA);
		// The outputs are compared as unsigned numbers, so results that differ only in leading
		// zero bytes still match.
		assertEquals(new BigInteger(1, run("RSA/ECB/NoPadding", "SunJCE", 1, jdk.getPublic(), DATA)), new BigInteger(1, ours));
	}

	@Test
	void automaticBlockTypeWithAPublicKeyAndNoRandomSource() throws Exception {
		RSACipher cipher = new RSACipher();
		cipher.engineSetMode("ECB");
		// A null random source must still be accepted when the key calls for random type 2
		// padding.
		cipher.engineInit(1, jdk.getPublic(), (java.security.SecureRandom) null);
		byte[] ours = cipher.engineDoFinal(DATA, 0, DATA.length);
		assertArrayEquals(DATA, run("RSA/ECB/PKCS1Padding", "SunJCE", 2, jdk.getPrivate(), ours));
	}

	@Test
	void oaepInteroperatesWithTheJdk() throws Exception {
		String jdkOaep = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
		byte[] ours = run("RSA-OAEP", "hsjpki", 1, jdk.getPublic(), DATA);
		assertArrayEquals(DATA, run(jdkOaep, "SunJCE", 2, jdk.getPrivate(), ours));
		byte[] theirs = run(jdkOaep, "SunJCE", 1, jdk.getPublic(), DATA);
		assertArrayEquals(DATA, run("RSA-OAEP", "hsjpki", 2, jdk.getPrivate(), theirs));
		// Only the public key may encrypt and only the private key may decrypt.
		assertThrows(InvalidKeyException.class, () -> run("RSA-OAEP", "hsjpki", 1, jdk.getPrivate(), DATA));
		assertThrows(InvalidKeyException.class, () -> run("RSA-OAEP", "hsjpki", 2, jdk.getPublic(), theirs));
		// A flipped bit in the ciphertext must fail OAEP decoding.
		theirs[3] ^= 1;
		assertThrows(BadPaddingException.class, () -> run("RSA-OAEP", "hsjpki", 2, jdk.getPrivate(), theirs));
	}

	@Test
	void wrongKeyKindAndBrokenPaddingAreRefused() throws Exception {
		assertThrows(InvalidKeyException.class, () -> run("RSA/2/PKCS1Padding", "hsjpki", 1, jdk.getPrivate(), DATA));
		assertThrows(InvalidKeyException.class, () -> run("RSA/1/PKCS1Padding", "hsjpki", 2, jdk.getPrivate(), DATA));
		// A type 1 block made with the private key is not a valid type 2 block when decrypted in
		// mode 2, so the padding check fails.
		byte[] ours = run("RSA/1/PKCS1Padding", "hsjpki", 1, jdk.getPrivate(), DATA);
		assertThrows(BadPaddingException.class, () -> run("RSA/2/PKCS1Padding", "hsjpki", 2, jdk.getPrivate(), ours));
	}
}
