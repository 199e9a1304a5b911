package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Raw cipher that hands each block to the JDK's SunJCE implementation of the algorithm
 * (ECB, no padding); the modes and paddings of this package work on top of it.
 */
abstract class JCERawCipher extends RawCipher {
    private final String algorithm;
    private final String jceName;
    private final int blockSize;
    private final Cipher engine;

    JCERawCipher(String algorithm, String jceName, int blockSize) {
        this.algorithm = algorithm;
        this.jceName = jceName;
        this.blockSize = blockSize;
        try {
            engine = Cipher.getInstance(jceName + "/ECB/NoPadding", "SunJCE");
        } catch (GeneralSecurityException e) {
            throw new ProviderException(e);
        }
    }

    /**
     * Checks the raw key bytes and returns the form the JDK cipher takes.
     */
    abstract byte[] checkKey(byte[] key) throws InvalidKeyException;

    @Override
    public void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        if (!"RAW".equals(key.getFormat())) {
            throw new InvalidKeyException("키 포맷은 \"RAW\"이어야 합니다.");
        }
        // The JDK cipher decrypts in opmode 2 only; the feedback modes always give 1.
        engine.init(opmode == Cipher.DECRYPT_MODE ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE,
                new SecretKeySpec(checkKey(key.getEncoded()), jceName));
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getIV() {
        return null;
    }

    @Override
    public void update(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
            throws IllegalBlockSizeException {
        try {
            engine.update(input, inputOffset, inputLength, output, outputOffset);
        } catch (ShortBufferException e) {
            throw new IllegalBlockSizeException(e.getMessage());
        }
    }

    @Override
    public void doFinal(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
            throws IllegalBlockSizeException {
        // Same call as update; the direction comes from the opmode given to init.
        update(input, inputOffset, inputLength, output, outputOffset);
    }
}
