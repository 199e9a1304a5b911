/*
 * Checks the provider's RSA PKCS#1 signatures against SunRsaSign in both directions, with one JDK
 * key pair per test. It also checks that HAS160 signatures sign a DigestInfo holding the HAS160
 * digest. sign always signs DATA, while verify takes the data so that a changed text can be tried.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

import org.junit.jupiter.api.Test;

class RSASignatureTest {

	static final byte[] DATA = "signed text".getBytes();

	static byte[] sign(Signature s, KeyPair pair) throws Exception {
		s.initSign(pair.getPrivate());
		s.update(DATA);
		return s.sign();
	}

	static boolean verify(Signature s, KeyPair pair, byte[] data, byte[] sig) throws Exception {
		s.initVerify(pair.getPublic());
		s.update(data);
		return s.verify(sig);
	}

	@Test
	void signaturesVerifyWithTheJdkAndBothWays() throws Exception {
		HsjpkiProvider.install();
		KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
		// Each row pairs a provider name, given as a Java-style name, a digest/RSA form or an OID
		// string, with the JDK name for the same algorithm. Every naming form is therefore checked
		// against the same JDK signer.
		String[][] names = {{"MD5WithRSA", "MD5withRSA"}, {"MD5/RSA", "MD5withRSA"}, {"1.2.840.113549.1.1.4", "MD5withRSA"},
				{"SHA1WithRSA", "SHA1withRSA"}, {"SHA-1/RSA", "SHA1withRSA"}, {"1.2.840.113549.1.1.5", "SHA1withRSA"},
				{"SHA256WithRSA", "SHA256withRSA"}, {"SHA-256/RSA", "SHA256withRSA"}, {"1.2.840.113549.1.1.11", "SHA256withRSA"}};
		for (String[] n : names) {
			byte[] ours = sign(Signature.getInstance(n[0], "hsjpki"), pair);
			assertTrue(verify(Signature.getInstance(n[1], "SunRsaSign"), pair, DATA, ours), n[0]);
			byte[] theirs = sign(Signature.getInstance(n[1], "SunRsaSign"), pair);
			assertTrue(verify(Signature.getInstance(n[0], "hsjpki"), pair, DATA, theirs), n[0]);
			// Changing the last character of the text must make verification fail.
			assertFalse(verify(Signature.getInstance(n[0], "hsjpki"), pair, "signed texT".getBytes(), theirs), n[0]);
		}
	}

	@Test
	void has160SignsTheDigestInfoOfItsOid() throws Exception {
		HsjpkiProvider.install();
		KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
		byte[] ours = sign(Signature.getInstance("HAS160/RSA", "hsjpki"), pair);
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		// SEQUENCE { SEQUENCE { OID 1.2.410.200004.1.2, NULL }, OCTET STRING (20 bytes) }
		info.write(new byte[] {0x30, 0x24, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte) 0x83, 0x1a, (byte) 0x8c, (byte) 0x9a,
				0x44, 0x01, 0x02, 0x05, 0x00, 0x04, 0x14});
		// The 20-byte HAS160 digest follows the header. NONEwithRSA then verifies the signature
		// over exactly these bytes, so the provider must have signed this DigestInfo.
		info.write(MessageDigest.getInstance("HAS160", "hsjpki").digest(DATA));
		Signature none = Signature.getInstance("NONEwithRSA", "SunJCE");
		none.initVerify(pair.getPublic());
		none.update(info.toByteArray());
		assertTrue(none.verify(ours));
		// HAS160WithRSA must accept a signature made under the HAS160/RSA name.
		assertTrue(verify(Signature.getInstance("HAS160WithRSA", "hsjpki"), pair, DATA, ours));
		assertFalse(verify(Signature.getInstance("HAS160WithRSA", "hsjpki"), pair, "signed texT".getBytes(), ours));
	}
}
