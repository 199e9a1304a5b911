/*
 * Several constructors end in the eight-value one. The forms that carry only n and d fill the CRT
 * fields with null. The byte-array constructor parses PKCS#8 with the JDK factory from
 * RSAKeyFactory.jdkFactory and reduces the result to a CRT spec. crypt is raw exponentiation with
 * d mod n, with no padding and without the CRT values even when they are present. getEncoded picks
 * the full CRT spec only when crtCoefficient is set.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.rsa.VerifierPrivateKey;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;

/**
 * RSA private key: n and d, and the CRT values (e, p, q, dp, dq, qInv) when it was made with them
 * (otherwise those getters return null). The PKCS#8 encoding is done by the JDK's RSA key factory.
 */
public class RSAPrivateKey implements PrivateKey, RSAKey, VerifierPrivateKey, RSAPrivateCrtKey {

	/**
	 * These fields are final, so the key never changes after construction.
	 */
	private final BigInteger modulus, publicExponent, privateExponent, primeP, primeQ,
			primeExponentP, primeExponentQ, crtCoefficient;

	public RSAPrivateKey(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
			BigInteger primeP, BigInteger primeQ, BigInteger primeExponentP, BigInteger primeExponentQ,
			BigInteger crtCoefficient) {
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
		this.primeP = primeP;
		this.primeQ = primeQ;
		this.primeExponentP = primeExponentP;
		this.primeExponentQ = primeExponentQ;
		this.crtCoefficient = crtCoefficient;
	}

	public RSAPrivateKey(BigInteger modulus, BigInteger privateExponent) {
		this(modulus, null, privateExponent, null, null, null, null, null);
	}

	public RSAPrivateKey(RSAPrivateKeySpec spec) {
		// RSAPrivateCrtKeySpec extends RSAPrivateKeySpec, so the constructor is chosen by the
		// argument's static type. A CRT spec passed as a plain RSAPrivateKeySpec comes here and
		// keeps only n and d.
		this(spec.getModulus(), spec.getPrivateExponent());
	}

	public RSAPrivateKey(RSAPrivateCrtKeySpec spec) {
		this(spec.getModulus(), spec.getPublicExponent(), spec.getPrivateExponent(), spec.getPrimeP(),
				spec.getPrimeQ(), spec.getPrimeExponentP(), spec.getPrimeExponentQ(), spec.getCrtCoefficient());
	}

	public RSAPrivateKey(VerifierPrivateKey params) {
		// Only the modulus and private exponent are read from the source key.
		this(params.getModulus(), params.getPrivateExponent());
	}

	/**
	 * @param encoded the PKCS#8 PrivateKeyInfo encoding
	 * @param masterKey not used
	 */
	public RSAPrivateKey(byte[] encoded, byte[] masterKey) throws InvalidKeyException {
		this(decode(encoded));
	}

	/**
	 * A key without CRT values comes back as a CRT spec holding only n and d.
	 */
	private static RSAPrivateCrtKeySpec decode(byte[] encoded) throws InvalidKeyException {
		try {
			java.security.Key key = RSAKeyFactory.jdkFactory().generatePrivate(new PKCS8EncodedKeySpec(encoded));
			// A CRT key yields its full spec. Otherwise a CRT spec holding only n and d is built
			// below, so both paths reach the same constructor.
			if (key instanceof RSAPrivateCrtKey) {
				return RSAKeyFactory.jdkFactory().getKeySpec(key, RSAPrivateCrtKeySpec.class);
			}
			RSAPrivateKeySpec spec = RSAKeyFactory.jdkFactory().getKeySpec(key, RSAPrivateKeySpec.class);
			return new RSAPrivateCrtKeySpec(spec.getModulus(), null, spec.getPrivateExponent(), null, null, null,
					null, null);
		} catch (GeneralSecurityException | RuntimeException e) {
			// Unchecked parse failures are wrapped as well, and the cause is kept.
			throw new InvalidKeyException("RSA 개인키가 아닙니다: " + e, e);
		}
	}

	public BigInteger crypt(BigInteger message) {
		// Computes message^d mod n; for example, n = 33, d = 7 and message 4 give 4^7 = 16384, and
		// 16384 mod 33 = 16.
		return message.modPow(privateExponent, modulus);
	}

	public BigInteger getModulus() {
		return modulus;
	}

	public BigInteger getPublicExponent() {
		return publicExponent;
	}

	public BigInteger getPrivateExponent() {
		return privateExponent;
	}

	public BigInteger getPrimeP() {
		return primeP;
	}

	public BigInteger getPrimeQ() {
		return primeQ;
	}

	public BigInteger getPrimeExponentP() {
		return primeExponentP;
	}

	public BigInteger getPrimeExponentQ() {
		return primeExponentQ;
	}

	public BigInteger getCrtCoefficient() {
		return crtCoefficient;
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public byte[] getEncoded() {
		// crtCoefficient alone decides the choice; when it is null, the other CRT fields are not
		// used.
		RSAPrivateKeySpec spec = crtCoefficient == null ? new RSAPrivateKeySpec(modulus, privateExponent)
				: new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ,
						primeExponentP, primeExponentQ, crtCoefficient);
		try {
			return RSAKeyFactory.jdkFactory().generatePrivate(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			// When the factory rejects the values, the method returns null rather than throwing,
			// since getEncoded declares no checked exception.
			return null;
		}
	}
}
