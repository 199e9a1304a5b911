/*
 * Wraps one SunJCE Cipher that the constructor creates for each instance. Every CipherSpi call
 * passes straight to that cipher, so the key, parameters and any partly filled block live there.
 * As with any Cipher, an init must come before update or doFinal. Construction throws a
 * GeneralSecurityException if SunJCE does not offer the algorithm.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * PbeWithSHAAnd3_KeyTripleDES_CBC (PKCS#12): the work is handed to SunJCE's PBEWithSHA1AndDESede.
 * Mode and padding are fixed (CBC, PKCS5Padding).
 */
public class PBEWithSHAAnd3DES extends CipherSpi {

    /**
     * Each instance has its own wrapped cipher; nothing is shared between instances.
     */
    private final Cipher cipher;

    public PBEWithSHAAnd3DES() throws GeneralSecurityException {
        cipher = Cipher.getInstance("PBEWithSHA1AndDESede", "SunJCE");
    }

    /**
     * Requests are ignored silently rather than rejected.
     */
    @Override
    protected void engineSetMode(String mode) {
    }

    /**
     * Ignored like the mode.
     */
    @Override
    protected void engineSetPadding(String padding) {
    }

    @Override
    protected int engineGetBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        return cipher.getOutputSize(inputLen);
    }

    @Override
    protected byte[] engineGetIV() {
        return cipher.getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        // Returns whatever the wrapped cipher reports, which is where a caller reads the salt and
        // iteration count needed for decryption.
        return cipher.getParameters();
    }

    @Override
    protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        // Key and mode errors from the wrapped cipher propagate unchanged.
        cipher.init(opmode, key, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        cipher.init(opmode, key, params, random);
    }

    @Override
    protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        cipher.init(opmode, key, params, random);
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        // The result can be null when the input is too short to finish a block, as Cipher.update
        // specifies.
        return cipher.update(input, inputOffset, inputLen);
    }

    @Override
    protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException {
        return cipher.update(input, inputOffset, inputLen, output, outputOffset);
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
            throws IllegalBlockSizeException, BadPaddingException {
        // As Cipher.doFinal specifies, this finishes the operation and leaves the wrapped cipher
        // ready for another one with the same key.
        return cipher.doFinal(input, inputOffset, inputLen);
    }

    @Override
    protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
    }
}
