package com.aldetor.jasverifier.crypto.provider.cipher;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;

import java.security.SecureRandom;

public abstract class BlockCipher extends CipherEngine {

    protected BlockCipher(RawCipher cipher) {
        this.cipher = cipher;
        blockSize = cipher.getBlockSize();
        // The buffer holds exactly one block of the wrapped cipher.
        buffer = new byte[blockSize];
    }

    @Override
    public void init(int opmode, CipherKey key,
            AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidCipherKeyException,
            InvalidCipherParameterException {
        // Set before delegating, so opmode changes even when the wrapped init throws.
        this.opmode = opmode;
        cipher.init(opmode, key, spec, random);
    }
}
