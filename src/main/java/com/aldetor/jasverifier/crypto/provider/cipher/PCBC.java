/*
 * Wraps another RawCipher to add propagating block chaining. In PCBC mode the inner cipher runs in
 * plain ECB, and this class keeps the chain vector iv, folding each block's input and output into
 * it. Other modes go straight to the inner cipher. setMode must run before init, which loads iv
 * from the resolved IV; each update or doFinal then advances iv, so blocks must arrive in order.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import crypto.ArrayUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.IllegalBlockSizeException;

// PCBC (Propagating Cipher Block Chaining) 구현
class PCBC extends RawCipher {
	private RawCipher cipher;
	private int blockSize;
	private byte[] iv;
	private byte[] feedback;
	/**
	 * Keeps the starting IV so getIV can still return it after iv has moved on.
	 */
	private byte[] savedIv;
	
	public PCBC(RawCipher cipher) {
		this.cipher = cipher;
		this.blockSize = cipher.getBlockSize();
		iv = new byte[blockSize]; // 체인 벡터 (Initial Vector Data에서 시작)
		feedback = new byte[blockSize];
	}
	
	@Override
	public boolean setMode(int mode, int feedbackSize) {
		// PCBC와 ECB 외의 모드는 내부 암호에 그대로 맡긴다
		if (mode != MODE_PCBC && mode != MODE_ECB) {
			this.mode = MODE_NONE;
			return cipher.setMode(mode, feedbackSize);
		}
		this.mode = mode;
		// For PCBC and ECB the inner cipher is set to ECB with feedback 0, so all chaining
		// happens only in this class.
		cipher.setMode(MODE_ECB, 0);
		return true;
	}
	
	@Override
	public void init(int opmode, 
					Key key,
					AlgorithmParameterSpec params,
					SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipher.init(opmode, key, params, random);
		// mode is set by setMode, so setMode must run before init.
		if(mode == MODE_PCBC) {
			savedIv = RawCipher.resolveIv(opmode, params, random, blockSize);
			// iv is its own array from the constructor, so chaining never changes savedIv.
			ArrayUtil.copyBytes(savedIv, 0, iv, 0, blockSize);
			return;
		}
		savedIv = null;
	}
	
	@Override
	public int getBlockSize() {
		return blockSize;
	}
	
	@Override
	public byte[] getIV() {
		if(mode == MODE_PCBC) {
			return savedIv;
		}
		return cipher.getIV();
	}
	
	@Override
	public String getAlgorithm() {
		String name = cipher.getAlgorithm();
		if(mode == MODE_PCBC) {
			return name + " PCBC 모드";
		}
		return name;
	}
	
	@Override
	public void update(byte[] in, int offset, int length, byte[] out, int outOffset) throws IllegalBlockSizeException {
		if(mode == MODE_PCBC) {
			// feedback = in XOR iv over the first length bytes; iv and feedback are blockSize
			// long, so length should not exceed blockSize.
			ArrayUtil.xorBytesRange(in, offset, iv, 0, feedback, 0, length);
			cipher.update(feedback, 0, length, out, outOffset);
			// Next chain value is output XOR input: an input byte 0x0F with output 0xF0 leaves
			// 0xFF in iv.
			ArrayUtil.copyBytes(out, outOffset, iv, 0, length);
			ArrayUtil.xorBytesRange(iv, 0, in, offset, iv, 0, length);
			return;
		}
		cipher.update(in, offset, length, out, outOffset);
	}
	
	@Override
	public void doFinal(byte[] in, int offset, int length, byte[] out, int outOffset) throws IllegalBlockSizeException {
		if(mode == MODE_PCBC) {
			// Here the XOR with iv comes after the inner cipher: out = inner(in) XOR iv.
			cipher.doFinal(in, offset, length, feedback, 0);
			ArrayUtil.xorBytesRange(feedback, 0, iv, 0, out, outOffset, length);
			// iv again becomes input XOR output, keeping the chain in step with update.
			ArrayUtil.copyBytes(in, offset, iv, 0, length);
			ArrayUtil.xorBytesRange(iv, 0, out, outOffset, iv, 0, length);
			return;
		}
		cipher.doFinal(in, offset, length, out, outOffset);
	}
}
