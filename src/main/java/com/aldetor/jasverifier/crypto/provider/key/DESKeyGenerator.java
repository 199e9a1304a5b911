package com.aldetor.jasverifier.crypto.provider.key;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * DES key generator: 8 random bytes with odd parity in every byte.
 */
public class DESKeyGenerator extends KeyGeneratorSpi {

	/**
	 * Used until an engineInit call replaces it.
	 */
	private SecureRandom random = new SecureRandom();

	@Override
	protected void engineInit(SecureRandom random) {
		this.random = random;
	}

	@Override
	protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("매개변수는 필요하지 않습니다.");
	}

	@Override
	protected void engineInit(int keysize, SecureRandom random) {
		// 56 key bits, or 64 counting the parity bits
		if (keysize != 56 && keysize != 64) throw new RuntimeException("이 알고리즘은 " + keysize + " 비트 키 크기를 지원하지 않습니다.");
		engineInit(random);
	}

	@Override
	protected SecretKey engineGenerateKey() {
		byte[] key = new byte[8];
		random.nextBytes(key);
		setOddParity(key, 0);
		return new RawSecretKey(key, "DES");
	}

	/**
	 * Sets the low bit of each of the 8 key bytes from offset so that every byte has odd parity.
	 */
	public static void setOddParity(byte[] key, int offset) {
		for (int i = offset; i < offset + 8; i++) {
			int b = key[i] & 0xfe;
			key[i] = (byte) (b | (Integer.bitCount(b) + 1) % 2);
		}
	}
}
