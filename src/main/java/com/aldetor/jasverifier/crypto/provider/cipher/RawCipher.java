/*
 * Abstract cipher base that keeps a shared mode field and a static helper for choosing an
 * initialisation vector, while subclasses supply key setup, block size, algorithm name and the
 * update/doFinal transforms. resolveIv takes the IV from an IvParameterSpec or DESParameterSpec,
 * cuts a longer one down to the requested size, or generates random bytes when encrypting without
 * one.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import com.aldetor.jasverifier.crypto.spec.DESParameterSpec;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Base for ciphers that subclasses drive through init, update and doFinal; mode starts as
 * MODE_ECB until setMode changes it.
 */
abstract class RawCipher {
    /**
     * Protected so subclasses read it directly; setMode is the only writer shown here.
     */
    protected int mode = MODE_ECB;

    /**
     * setMode accepts only MODE_ECB among these codes, so the other values serve as identifiers
     * only.
     */
    protected static final int MODE_NONE = 0;
    protected static final int MODE_ECB = 1;
    protected static final int MODE_CBC = 2;
    protected static final int MODE_OFB = 3;
    protected static final int MODE_CFB = 4;
    protected static final int MODE_PCBC = 5;


    public RawCipher() {
    }

    // Takes the IV from the spec (trimmed to ivSize) or, in encrypt mode, generates one; ivSize -1 means any size
    public static byte[] resolveIv(int opmode, AlgorithmParameterSpec spec,
                                   SecureRandom random, int ivSize) throws InvalidAlgorithmParameterException {
        byte[] iv = null;
        if (spec != null) {
            if (spec instanceof IvParameterSpec) {
                iv = ((IvParameterSpec) spec).getIV();
            } else {
                // Any spec other than these two types is rejected with a message naming the spec's
                // class.
                if (!(spec instanceof DESParameterSpec)) {
                    throw new InvalidAlgorithmParameterException(new StringBuilder("AlgorithmParameterSpec ").append(spec.getClass().getName()).append("이 지원되지 않습니다.").toString());
                }

                iv = ((DESParameterSpec) spec).getIV();
            }

            // Example: a 16-byte IV with ivSize 8 goes to copyPadded(iv, 8), while a 4-byte IV
            // with ivSize 8 throws, because only longer IVs reach the copy.
            if (iv != null && ivSize != -1 && iv.length != ivSize) {
                if (ivSize >= iv.length) {
                    throw new InvalidAlgorithmParameterException("매개변수에 포함된 초기화 벡터(IV)의 크기가 요청된 크기(size)보다 작습니다.");
                }

                iv = ArrayUtil.copyPadded(iv, ivSize);
            }
        }

        // The IV is still null when no spec was given or the spec held none; with ivSize -1, null
        // is returned as is.
        if (iv == null && ivSize != -1) {
            if (opmode != Cipher.ENCRYPT_MODE) {
                throw new InvalidAlgorithmParameterException("복호화 모드(DECRYPT_MODE)에서는 IV를 생성할 수 없습니다.");
            }

            if (random == null) {
                // A fresh SecureRandom covers callers that pass no source of randomness.
                random = new SecureRandom();
            }

            iv = new byte[ivSize];
            random.nextBytes(iv);
        }

        return iv;
    }

    public boolean setMode(int mode, int size) {
        // Only MODE_ECB is accepted; any other mode leaves the cipher in MODE_NONE and returns
        // false.
        if (mode == MODE_ECB) {
            this.mode = mode;
            return true;
        } else {
            this.mode = MODE_NONE;
            return false;
        }
    }

    public abstract void init(int mode, Key key,
                              AlgorithmParameterSpec spec,
                              SecureRandom random) throws InvalidAlgorithmParameterException, InvalidKeyException;

    public abstract int getBlockSize();

    public abstract String getAlgorithm();

    public abstract byte[] getIV();

    /**
     * Both methods return nothing and write into the caller's output array from outputOffset on,
     * so the caller must size that array.
     */
    public abstract void update(byte[] input, int inputOffset,
                                int inputLength, byte[] output, int outputOffset) throws IllegalBlockSizeException;

    public abstract void doFinal(byte[] input, int inputOffset,
                                 int inputLength, byte[] output, int outputOffset) throws IllegalBlockSizeException;

}
