/*
 * Checks that RsaEncryptor output decrypts with SunJCE PKCS#1 padding and the matching private
 * key. It also checks that a non-RSA key makes encrypt return null, with an explanation in
 * getText, instead of throwing.
 */
package com.aldetor.jasverifier.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class RsaEncryptorTest {

	@Test
	void encryptsForThePrivateKeyHolder() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
		byte[] encrypted = new RsaEncryptor(pair.getPublic()).encrypt("secret".getBytes());
		Cipher jdk = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
		jdk.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertArrayEquals("secret".getBytes(), jdk.doFinal(encrypted));
	}

	@Test
	void aBadKeyGivesNullAndReports() {
		// Any key that is not an RSA key is enough to reach the error path.
		RsaEncryptor encryptor = new RsaEncryptor(new SecretKeySpec(new byte[16], "AES"));
		assertNull(encryptor.encrypt("secret".getBytes()));
		assertEquals("The key is not a valid RSA key for this operation.", encryptor.getText());
	}
}
