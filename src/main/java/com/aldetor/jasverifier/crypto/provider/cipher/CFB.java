package com.aldetor.jasverifier.crypto.provider.cipher;

import com.aldetor.jasverifier.crypto.IllegalBlockSizeException;
import com.aldetor.jasverifier.crypto.InvalidAlgorithmParameterException;
import com.aldetor.jasverifier.crypto.InvalidKeyException;
import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.pki.util.ByteUtil;

import java.security.SecureRandom;

class CFB extends RawCipher {
	private RawCipher cipher;
	private int blockSize;

	private byte[] shiftRegister;
	private byte[] iv, keystream;

	public CFB(RawCipher cipher) {
		this.cipher = cipher;
	}

	@Override
	public boolean configure(int mode, int blockSize) {
		if ((mode == 4) || (mode == 1)) {
			if (mode == 4) {
				this.blockSize = blockSize;

				shiftRegister = new byte[this.blockSize];
				iv = new byte[this.blockSize];
			}
			this.mode = mode;
			cipher.configure(1, 0);

			return true;
		}

		// Any other mode is passed straight through to the wrapped cipher.
		this.mode = 0;

		return cipher.configure(mode, blockSize);
	}

	@Override
	public void init(int opmode, Key key,
			AlgorithmParameterSpec spec, SecureRandom random)
					throws InvalidKeyException, InvalidAlgorithmParameterException {
		if (mode == 4) {
			// The inner cipher is always set up with 1, whatever opmode is; opmode only reaches
			// encryptBlock.
			cipher.init(1, key, spec, random);
			keystream = RawCipher.encryptBlock(opmode, spec, random, blockSize);
			ByteUtil.copy(keystream, 0, shiftRegister, 0, blockSize);
		} else {
			cipher.init(opmode, key, spec, random);
			keystream = null;
		}
	}

	@Override
	public int getBlockSize() {
		return blockSize;
	}

	@Override
	public byte[] getIV() {
		// Returns the starting register value from init, not the shifted register.
		return mode == 4 ? keystream : cipher.getIV();
	}

	@Override
	public String getAlgorithm() {
		String algorithm = cipher.getAlgorithm();

		if (mode == 4) {
			algorithm += " " + blockSize * 8 + " 비트 CFB 모드";
		}

		return algorithm;
	}

	@Override
	public void update(byte[] input, int from, int length, byte[] output, int offset) throws IllegalBlockSizeException {
		if (mode == 4) {
			// The inner cipher always runs on the whole register; only the first length bytes of
			// iv are XORed.
			cipher.update(shiftRegister, 0, blockSize, iv, 0);
			ByteUtil.xor(input, from, iv, 0, output, offset, length);
			// shift the register and feed back the produced ciphertext
			ByteUtil.copy(shiftRegister, length, shiftRegister, 0, blockSize - length);
			ByteUtil.copy(output, offset, shiftRegister, blockSize - length, length);
		} else {
			cipher.update(input, from, length, output, offset);
		}
	}

	@Override
	public void doFinal(byte[] input, int from, int length, byte[] output, int offset) throws IllegalBlockSizeException {
		if (mode == 4) {
			cipher.update(shiftRegister, 0, blockSize, iv, 0);
			ByteUtil.xor(input, from, iv, 0, output, offset, length);
			// shift the register and feed back the consumed ciphertext
			ByteUtil.copy(shiftRegister, length, shiftRegister, 0, blockSize - length);
			ByteUtil.copy(input, from, shiftRegister, blockSize - length, length);
		} else {
			cipher.doFinal(input, from, length, output, offset);
		}
	}
}
