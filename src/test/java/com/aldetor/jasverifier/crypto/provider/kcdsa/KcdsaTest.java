/*
 * Checks the KCDSA key factory and signatures of the "hsjpki" provider with one key pair built in
 * keys() and shared through static fields, so every test needs that method to have run first. The
 * public key goes through X.509 encoding and back. The private key is assembled as PKCS#8 by
 * privateKey() from the public key's algorithm identifier and x. Both keys then feed SHA-1 and
 * SHA-256 sign and verify runs.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * No published KCDSA test vector is checked here: keys are made in the test on the JDK's 2048-bit
 * DSA group (q of 224 bits), with y = g^(x^-1 mod q) mod p.
 */
class KcdsaTest {

	private static KcdsaParameters params;
	private static BigInteger x;
	private static KCDSAPublicKey publicKey;
	private static KeyFactory factory;

	@BeforeAll
	static void keys() throws Exception {
		HsjpkiProvider.install();
		KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA");
		dsa.initialize(2048);
		// Only p, q and g of a generated DSA key are kept; the rest of that key pair is dropped.
		DSAParams p = ((DSAPublicKey) dsa.generateKeyPair().getPublic()).getParams();
		params = new KcdsaParameters(new INTEGER(p.getP()), new INTEGER(p.getQ()), new INTEGER(p.getG()));
		// A random number of one bit fewer than q, plus one, lies between 1 and 2^(b-1) for a
		// b-bit q. Since q is a prime above 2^(b-1), x is never 0 and stays below q, so the
		// inverse on the next line exists. With a 224-bit q, x is at most 2^223.
		x = new BigInteger(p.getQ().bitLength() - 1, new SecureRandom()).add(BigInteger.ONE);
		publicKey = new KCDSAPublicKey(p.getG().modPow(x.modInverse(p.getQ()), p.getP()), params);
		factory = KeyFactory.getInstance("KCDSA", "hsjpki");
	}

	/**
	 * Builds a PrivateKeyInfo from version 0, the first element of the public key's decoded
	 * encoding as the algorithm identifier, and x DER-encoded inside an OCTET STRING, then lets
	 * the factory parse it. Each call yields a new key.
	 */
	private static PrivateKey privateKey() throws Exception {
		SEQUENCE pkcs8 = new SEQUENCE();
		pkcs8.add(new INTEGER(0));
		pkcs8.add(DERCoder.decode(publicKey.getEncoded()).get(0));
		pkcs8.add(new OctetString(DERCoder.encodeToBytes(new INTEGER(x))));
		return factory.generatePrivate(new PKCS8EncodedKeySpec(DERCoder.encodeToBytes(pkcs8)));
	}

	@Test
	void keysThroughTheFactory() throws Exception {
		PublicKey decoded = factory.generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
		assertEquals(publicKey.getValue(), ((KCDSAPublicKey) decoded).getValue());
		assertEquals(params.getP(), ((KCDSAPublicKey) decoded).getParameters().getP());
		assertArrayEquals(publicKey.getEncoded(), decoded.getEncoded());
		assertEquals(x, ((KcdsaPrivateKey) privateKey()).getX());

		// a y of fewer than 256 bytes has a 3-byte INTEGER header in the bit string
		KCDSAPublicKey shortKey = new KCDSAPublicKey(publicKey.getValue().shiftRight(16), params);
		assertEquals(shortKey.getValue(),
				((KCDSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(shortKey.getEncoded()))).getValue());

		// X.509 bytes wrapped in a PKCS#8 spec must be refused, not parsed.
		assertThrows(InvalidKeySpecException.class,
				() -> factory.generatePublic(new PKCS8EncodedKeySpec(publicKey.getEncoded())));
	}

	@Test
	void signAndVerify() throws Exception {
		byte[] message = "KCDSA 전자서명".getBytes(StandardCharsets.UTF_8);
		PublicKey decodedPublic = factory.generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
		for (String algorithm : new String[] { "SHA-1/KCDSA", "SHA-256/KCDSA" }) {
			Signature signer = Signature.getInstance(algorithm, "hsjpki");
			signer.initSign(privateKey());
			signer.update(message);
			byte[] signature = signer.sign();

			Signature verifier = Signature.getInstance(algorithm, "hsjpki");
			verifier.initVerify(decodedPublic);
			verifier.update(message);
			assertTrue(verifier.verify(signature), algorithm);

			// verify() resets the Signature to its state after initVerify, so this feeds the
			// message without its first byte.
			verifier.update(message, 1, message.length - 1);
			assertFalse(verifier.verify(signature), algorithm + " changed message");

			// Flips the lowest bit of the last signature byte; the full message is fed again so
			// that only the signature differs.
			signature[signature.length - 1] ^= 1;
			verifier.update(message);
			assertFalse(verifier.verify(signature), algorithm + " changed signature");
		}
	}

	@Test
	void refusesOtherKeys() throws Exception {
		// A default DSA public key must be refused at initVerify, before any data is given.
		Signature signature = Signature.getInstance("SHA1WithKCDSA", "hsjpki");
		PublicKey dsaKey = KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic();
		assertThrows(InvalidKeyException.class, () -> signature.initVerify(dsaKey));
	}
}
