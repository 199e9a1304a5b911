/*
 * Generates RSA key pairs. The initialize overloads record the key size, public exponent and
 * random source, and generateKeyPair uses them, first initializing to 2048 bits with exponent
 * 65537 if it was never initialized. It draws probable primes in a loop until they are far apart,
 * are coprime with the exponent and give a modulus of exact length. It then derives the private
 * exponent and the CRT values.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * RSA 키 쌍 생성을 위한 클래스
 */
public class RSAKeyPairGenerator extends KeyPairGenerator {
	private boolean initialized = false;
	private BigInteger exponent;
	private int keySize;
	private SecureRandom secureRandom;

	private static final BigInteger DEFAULT_EXPONENT = BigInteger.valueOf(65537);
	final static private BigInteger ONE = BigInteger.valueOf(1);
	final static private BigInteger TWO = BigInteger.valueOf(2);
	final static private int DEFAULT_KEY_SIZE = 2048;

	public RSAKeyPairGenerator() {
		super("RSA");
	}

	@Override
	public void initialize(int keysize) {
		// The cast selects the SecureRandom overload; a null source is replaced by a new
		// SecureRandom below.
		initialize(keysize, (SecureRandom) null);
	}

	@Override
	public void initialize(int keysize, SecureRandom random) {
		initialize(keysize, null, random);
	}

	public void initialize(int keysize, BigInteger publicExponent, SecureRandom random) {
		initialized = true;

		try {
			if (random == null)
				random = new SecureRandom();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}

		this.secureRandom = random;
		// A null exponent falls back to 65537, so the stored exponent is never null after
		// initialization.
		this.exponent = (publicExponent != null) ? publicExponent : DEFAULT_EXPONENT;
		this.keySize = keysize;
	}

	@Override
	public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
		// Parameter specs are always rejected, so only the size-based overloads configure this
		// generator.
		throw new InvalidAlgorithmParameterException("매개변수는 필요하지 않습니다.");
	}

	@Override
	public KeyPair generateKeyPair() {
		int diff, derSize;
		BigInteger p, q, n, d, phi, dp, dq, pMinusOne;

		RSAPublicKey pubkey = null;
		RSAPrivateKey privkey = null;

		boolean gotIt = false;

		// 초기화된 적이 없다면 기본 키 길이로 초기화합니다.
		if (!initialized)
			initialize(DEFAULT_KEY_SIZE);

		// Sizes under 1024 are raised to 1024, and the field keeps the raised value.
		if (keySize < 1024)
			keySize = 1024;

		// 키 길이에 따라 소수 p, q 의 비트 수를 정합니다.
		if (keySize >= 1024) {
			// Primes get 512 + 128 * derSize bits: 2048 gives (2048 - 769) / 256 = 4 and 1024-bit
			// primes, while 1024 gives 0 and 512-bit primes.
			derSize = (keySize - 769) / 256;
		} else {
			derSize = (keySize - 1024) / 256;
		}

		while (!gotIt) {
			// Certainty 40 keeps the chance of a composite at most 2^-40.
			p = new BigInteger(512 + (128 * derSize), 40, secureRandom);
			q = new BigInteger(512 + (128 * derSize), 40, secureRandom);

			diff = p.subtract(q).abs().bitLength();
			// For 2048 the difference must reach 924 bits, rejecting primes that lie too close
			// together.
			if (diff < ((derSize * 128) + 412))
				continue;

			// p is kept the larger prime so qInv is q inverted modulo p, as CRT expects.
			if (p.compareTo(q) < 0) {
				BigInteger tmp = p;
				p = q;
				q = tmp;
			}

			pMinusOne = p.subtract(ONE);
			BigInteger qMinusOne = q.subtract(ONE);
			phi = pMinusOne.multiply(qMinusOne);

			if (exponent == null) {
				exponent = ONE;
				do {
					exponent = exponent.add(TWO);
				} while (exponent.gcd(phi).compareTo(ONE) != 0);
			} else if (exponent.gcd(phi).compareTo(ONE) != 0) {
				// An exponent sharing a factor with phi has no inverse, so new primes are drawn.
				continue;
			}
			n = p.multiply(q);
			// Two primes of b bits can give a product of 2b - 1 bits; such a pair is drawn again.
			if (n.bitLength() != 2 * (512 + (128 * derSize)))
				continue;
			d = exponent.modInverse(phi);
			dp = d.mod(pMinusOne);
			dq = d.mod(qMinusOne);
			BigInteger qInv = q.modInverse(p);

			pubkey = new RSAPublicKey(n, exponent);
			privkey = new RSAPrivateKey(n, exponent, d, p, q, dp, dq, qInv);
			gotIt = true;
		}
		return new KeyPair(pubkey, privkey);
	}
}
