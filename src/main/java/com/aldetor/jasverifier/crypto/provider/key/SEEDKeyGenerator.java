/*
 * Generates 128-bit SEED secret keys as 16 random bytes for the JCA key-generator API.
 */
package com.aldetor.jasverifier.crypto.provider.key;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class SEEDKeyGenerator extends KeyGeneratorSpi {
	
	private SecureRandom random = new SecureRandom();

	@Override
	protected void engineInit(SecureRandom random) {
		this.random = random;
	}

	@Override
	protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
		// Every parameter spec is rejected; configure this generator by key size or random source
		// only.
		throw new InvalidAlgorithmParameterException("매개변수는 필요하지 않습니다.");
	}

	@Override
	protected void engineInit(int keysize, SecureRandom random){
		// Any size but 128 throws before the random source changes; e.g. 256 keeps the previous
		// SecureRandom.
		if(keysize != 128) throw new RuntimeException("이 알고리즘은 " + keysize + " 비트 키 크기를 지원하지 않습니다.");
		engineInit(random);
	}

	@Override
	protected SecretKey engineGenerateKey(){
		byte[] key = new byte[16];
		random.nextBytes(key);
		return new RawSecretKey(key, "SEED");
	}

}
