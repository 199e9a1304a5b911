/*
 * Builds Triple DES secret keys by joining 8-byte keys from a DES key generator, giving 24 bytes
 * by default or 16 after an init with a size of 112 bits.
 */
package com.aldetor.jasverifier.crypto.provider.key;

import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class TripleDESKeyGenerator extends KeyGeneratorSpi {

    /**
     * Key length in bytes; any init size other than 112 leaves the current value unchanged.
     */
    private int keySize = 24;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom secureRandom) {
        random = secureRandom;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidParameterException {
        throw new InvalidParameterException("매개변수는 필요하지 않습니다.");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
        this.random = random;
        // 112 bits selects the two-key variant (16 key bytes)
        if (keySize == 112) {
            this.keySize = 16;
        }
    }

    @Override
    protected SecretKey engineGenerateKey() {
        // With no earlier init, a default SecureRandom is created here.
        if (random == null) {
            random = new SecureRandom();
        }
        byte[] key = new byte[keySize];
        DESKeyGenerator keyGenerator = new DESKeyGenerator();
        keyGenerator.engineInit(random);
        // Each pass fills the next 8 bytes, so 24 bytes takes three DES keys at offsets 0, 8 and
        // 16.
        for (int i = 0; i < keySize; i += 8) {
            byte[] bytes = keyGenerator.engineGenerateKey().getEncoded();
            System.arraycopy(bytes, 0, key, i, 8);
        }
        return new RawSecretKey(key, "DESede");
    }

}
