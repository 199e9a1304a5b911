/*
 * Holds n and e, built from raw values, from a spec, from a VerifierPublicKey or from an X.509
 * encoding. The encoding is parsed by the JDK factory into a spec, which then goes to the
 * two-value constructor. crypt raises the input to e mod n with no padding. getEncoded rebuilds
 * the encoding through the factory on each call.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.rsa.VerifierPublicKey;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA public key (n, e). The X.509 SubjectPublicKeyInfo encoding is done by the JDK's RSA key
 * factory.
 */
public class RSAPublicKey implements PublicKey, RSAKey, VerifierPublicKey, java.security.interfaces.RSAPublicKey {

	private final BigInteger modulus;
	private final BigInteger publicExponent;

	public RSAPublicKey(BigInteger modulus, BigInteger publicExponent) {
		this.modulus = modulus;
		this.publicExponent = publicExponent;
	}

	public RSAPublicKey(RSAPublicKeySpec spec) {
		this(spec.getModulus(), spec.getPublicExponent());
	}

	public RSAPublicKey(VerifierPublicKey params) {
		this(params.getModulus(), params.getPublicExponent());
	}

	/**
	 * @param encoded the X.509 SubjectPublicKeyInfo encoding
	 */
	public RSAPublicKey(byte[] encoded) throws InvalidKeyException {
		this(decode(encoded));
	}

	private static RSAPublicKeySpec decode(byte[] encoded) throws InvalidKeyException {
		try {
			// generatePublic parses the encoding and getKeySpec pulls n and e back out of the
			// result.
			return RSAKeyFactory.jdkFactory().getKeySpec(
					RSAKeyFactory.jdkFactory().generatePublic(new X509EncodedKeySpec(encoded)), RSAPublicKeySpec.class);
		} catch (GeneralSecurityException | RuntimeException e) {
			// Malformed input and keys of another algorithm both end here, and the cause is kept.
			throw new InvalidKeyException("RSA 공개키가 아닙니다: " + e, e);
		}
	}

	public BigInteger crypt(BigInteger message) {
		// Computes message^e mod n; with n = 33 and e = 3, input 16 gives 4096 mod 33 = 4, which
		// undoes the private key example with d = 7.
		return message.modPow(publicExponent, modulus);
	}

	public BigInteger getModulus() {
		return modulus;
	}

	public BigInteger getPublicExponent() {
		return publicExponent;
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return "X.509";
	}

	public byte[] getEncoded() {
		try {
			return RSAKeyFactory.jdkFactory().generatePublic(new RSAPublicKeySpec(modulus, publicExponent)).getEncoded();
		} catch (GeneralSecurityException e) {
			// When the factory rejects n or e, the method returns null instead of throwing.
			return null;
		}
	}
}
