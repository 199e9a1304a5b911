/*
 * Wraps another RawCipher to run cipher feedback mode. Each call encrypts the current shift
 * register with the inner cipher in ECB, XORs the leading keystream bytes with the data, then
 * shifts the register left and appends feedback bytes. setMode allocates the register and
 * keystream buffers that init and the data calls rely on. Modes other than CFB and ECB go straight
 * to the wrapped cipher.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

class CFB extends RawCipher {
	private RawCipher cipher;
	private int blockSize;

	private byte[] shiftRegister;
	/**
	 * keystreamBlock receives one inner-cipher output per call. savedIv keeps the starting
	 * register for getIV.
	 */
	private byte[] keystreamBlock, savedIv;

	public CFB(RawCipher cipher) {
		this.cipher = cipher;
	}

	@Override
	public boolean setMode(int mode, int blockSize) {
		if ((mode == MODE_CFB) || (mode == MODE_ECB)) {
			if (mode == MODE_CFB) {
				this.blockSize = blockSize;

				// The register is a whole block of the wrapped cipher; blockSize is the feedback.
				shiftRegister = new byte[cipher.getBlockSize()];
				keystreamBlock = new byte[cipher.getBlockSize()];
			}
			this.mode = mode;
			// The inner cipher is forced into ECB so each call yields a plain block encryption of
			// the register.
			cipher.setMode(MODE_ECB, 0);

			return true;
		}

		this.mode = MODE_NONE;

		return cipher.setMode(mode, blockSize);
	}

	@Override
	public void init(int opmode, Key key,
			AlgorithmParameterSpec spec, SecureRandom random)
					throws InvalidKeyException, InvalidAlgorithmParameterException {
		if (mode == MODE_CFB) {
			// CFB only ever encrypts the register, so the inner cipher stays in encrypt mode even
			// when decrypting.
			cipher.init(Cipher.ENCRYPT_MODE, key, spec, random);
			savedIv = RawCipher.resolveIv(opmode, spec, random, shiftRegister.length);
			ArrayUtil.copyBytes(savedIv, 0, shiftRegister, 0, shiftRegister.length);
		} else {
			cipher.init(opmode, key, spec, random);
			savedIv = null;
		}
	}

	@Override
	public int getBlockSize() {
		// Set only by a CFB setMode call, so it stays 0 if CFB was never chosen.
		return blockSize;
	}

	@Override
	public byte[] getIV() {
		return mode == MODE_CFB ? savedIv : cipher.getIV();
	}

	@Override
	public String getAlgorithm() {
		String algorithm = cipher.getAlgorithm();

		if (mode == MODE_CFB) {
			// The feedback size is shown in bits, so a blockSize of 8 gives 64.
			algorithm += " " + blockSize * 8 + " 비트 CFB 모드";
		}

		return algorithm;
	}

	@Override
	public void update(byte[] input, int from, int length, byte[] output, int offset) throws IllegalBlockSizeException {
		if (mode == MODE_CFB) {
			// The inner cipher always runs on the whole register; only the first length bytes of
			// keystreamBlock are XORed.
			cipher.update(shiftRegister, 0, shiftRegister.length, keystreamBlock, 0);
			// length must not exceed the register size, since keystreamBlock holds only one block.
			ArrayUtil.xorBytesRange(input, from, keystreamBlock, 0, output, offset, length);
			// shift the register and feed back the produced ciphertext
			ArrayUtil.copyBytes(shiftRegister, length, shiftRegister, 0, shiftRegister.length - length);
			// With a 16-byte register and length 8, bytes 8 to 15 move to 0 to 7, and the 8 output
			// bytes fill 8 to 15.
			ArrayUtil.copyBytes(output, offset, shiftRegister, shiftRegister.length - length, length);
		} else {
			cipher.update(input, from, length, output, offset);
		}
	}

	@Override
	public void doFinal(byte[] input, int from, int length, byte[] output, int offset) throws IllegalBlockSizeException {
		if (mode == MODE_CFB) {
			cipher.update(shiftRegister, 0, shiftRegister.length, keystreamBlock, 0);
			ArrayUtil.xorBytesRange(input, from, keystreamBlock, 0, output, offset, length);
			// shift the register and feed back the consumed ciphertext
			ArrayUtil.copyBytes(shiftRegister, length, shiftRegister, 0, shiftRegister.length - length);
			// Unlike update, the feedback here is taken from input rather than output.
			ArrayUtil.copyBytes(input, from, shiftRegister, shiftRegister.length - length, length);
		} else {
			cipher.doFinal(input, from, length, output, offset);
		}
	}
}
