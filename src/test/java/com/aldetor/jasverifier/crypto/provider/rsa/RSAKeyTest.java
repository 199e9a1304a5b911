/*
 * Checks the provider's RSA key factory and key pair generator through the package's own
 * RSAPublicKey and RSAPrivateKey types. JDK-made keys must decode and re-encode to identical bytes
 * and convert to CRT and public key specs. Generated moduli must have the requested size, with a
 * 2048-bit default and a 1024-bit floor.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.jupiter.api.Test;

class RSAKeyTest {

	@Test
	void keyFactoryEncodesAndDecodesBothWays() throws Exception {
		HsjpkiProvider.install();
		KeyPair jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
		KeyFactory factory = KeyFactory.getInstance("RSA", "hsjpki");

		RSAPublicKey pub = (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(jdk.getPublic().getEncoded()));
		assertArrayEquals(jdk.getPublic().getEncoded(), pub.getEncoded());
		RSAPrivateKey priv = (RSAPrivateKey) factory.generatePrivate(
				new com.aldetor.jasverifier.crypto.spec.PKCS8EncodedKeySpec(jdk.getPrivate().getEncoded()));
		assertArrayEquals(jdk.getPrivate().getEncoded(), priv.getEncoded());

		RSAPrivateCrtKeySpec crt = factory.getKeySpec(priv, RSAPrivateCrtKeySpec.class);
		// Comparing one CRT component checks that the spec is filled from the decoded key's CRT
		// values.
		assertEquals(((RSAPrivateCrtKey) jdk.getPrivate()).getPrimeExponentQ(), crt.getPrimeExponentQ());
		RSAPublicKeySpec spec = factory.getKeySpec(pub, RSAPublicKeySpec.class);
		assertArrayEquals(pub.getEncoded(), factory.generatePublic(spec).getEncoded());
		assertThrows(InvalidKeySpecException.class, () -> factory.generatePrivate(new PKCS8EncodedKeySpec(new byte[] {1, 2})));
	}

	@Test
	void generatedModulusHasTheRequestedSize() throws Exception {
		HsjpkiProvider.install();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "hsjpki");
		generator.initialize(1024);
		// The loop repeats because the bit length of p times q depends on the primes drawn. Every
		// modulus must have exactly 1024 bits and equal p times q.
		for (int i = 0; i < 8; i++) {
			KeyPair pair = generator.generateKeyPair();
			RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();
			assertEquals(1024, priv.getModulus().bitLength());
			assertEquals(((RSAPublicKey) pair.getPublic()).getModulus(), priv.getPrimeP().multiply(priv.getPrimeQ()));
		}
	}

	@Test
	void defaultAndTooSmallSizesGiveStrongKeys() throws Exception {
		HsjpkiProvider.install();
		KeyPair pair = KeyPairGenerator.getInstance("RSA", "hsjpki").generateKeyPair();
		assertEquals(2048, ((RSAPublicKey) pair.getPublic()).getModulus().bitLength());
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "hsjpki");
		// A 512-bit request is raised to 1024 bits rather than honoured or refused.
		generator.initialize(512);
		assertEquals(1024, ((RSAPublicKey) generator.generateKeyPair().getPublic()).getModulus().bitLength());
	}
}
