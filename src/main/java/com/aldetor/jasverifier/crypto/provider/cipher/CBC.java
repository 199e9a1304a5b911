/*
 * Adds cipher block chaining on top of another RawCipher that works one block at a time. setMode
 * puts the wrapped cipher in ECB and records the mode here, and init must follow, since it seeds
 * the feedback block from the IV. update encrypts a block by XORing it with the feedback block,
 * and doFinal decrypts a block and XORs the result with it; each then updates the feedback. In any
 * other mode the block calls pass straight to the wrapped cipher.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.IllegalBlockSizeException;

class CBC extends RawCipher{
	private RawCipher cipher;
	private int blockSize;
	/**
	 * Last ciphertext block, XORed into the next block; it starts as a copy of the IV.
	 */
	private byte[] feedback;
	/**
	 * Scratch block, so the caller's input array is never written.
	 */
	private byte[] buffer;
	private byte[] iv;

    public CBC(RawCipher cipher) {
        this.cipher = cipher;
        blockSize = cipher.getBlockSize();
        feedback = new byte[blockSize];
        buffer = new byte[blockSize];
    }

    @Override
    public boolean setMode(int mode, int feedbackSize) {
        // Modes other than 1 and 2 are handled by the wrapped cipher alone
        if(mode != MODE_CBC && mode != MODE_ECB) {
            this.mode = MODE_NONE;
            return cipher.setMode(mode, feedbackSize);
        }
        this.mode = mode;
        // The wrapped cipher only ever handles single blocks, and the chaining is done here.
        cipher.setMode(MODE_ECB, 0);
        return true;
    }

    @Override
    public void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        cipher.init(opmode, key, spec, random);
        if(mode == MODE_CBC)
        {
            iv = RawCipher.resolveIv(opmode, spec, random, blockSize);
            // Copied rather than shared, so later changes to feedback leave the IV returned by
            // getIV intact.
            ArrayUtil.copyBytes(iv, 0, feedback, 0, blockSize);
        } else
        {
            iv = null;
        }
    }

    @Override
    public int getBlockSize()
    {
        return blockSize;
    }

    @Override
    public byte[] getIV()
    {
        if(mode == MODE_CBC)
            return iv;
        else
            return cipher.getIV();
    }

    @Override
    public String getAlgorithm()
    {
        String s = cipher.getAlgorithm();
        if(mode == MODE_CBC)
            s = (new StringBuilder(String.valueOf(s))).append(" CBC \ubaa8\ub4dc").toString();
        return s;
    }

	@Override
	public void update(byte[] in, int inOff, int len, byte[] out, int outOff) throws IllegalBlockSizeException {
		if(mode == MODE_CBC) {
			// XOR the plaintext block with the previous ciphertext block, then encrypt
			ArrayUtil.xorBytesRange(in, inOff, feedback, 0, buffer, 0, len);
			cipher.update(buffer, 0, len, out, outOff);
			// The new ciphertext becomes the feedback for the next block; len must not exceed
			// blockSize, the size of feedback and buffer.
			ArrayUtil.copyBytes(out, outOff, feedback, 0, len);
		} else
			cipher.update(in, inOff, len, out, outOff);
	}

	@Override
	public void doFinal(byte[] in, int inOff, int len, byte[] out, int outOff) throws IllegalBlockSizeException {
		if(mode == MODE_CBC) {
			// Decrypt, XOR with the previous ciphertext block and keep this block for the next one
			cipher.doFinal(in, inOff, len, buffer, 0);
			ArrayUtil.xorBytesRange(buffer, 0, feedback, 0, buffer, 0, len);
			// Saving the ciphertext before writing out keeps calls where in and out share an array
			// working.
			ArrayUtil.copyBytes(in, inOff, feedback, 0, len);
			ArrayUtil.copyBytes(buffer, 0, out, outOff, len);
		} else
			cipher.doFinal(in, inOff, len, out, outOff);
	}

}
