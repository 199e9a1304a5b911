/*
 * Adds and removes PKCS5 padding for a fixed block size, where each pad byte stores the pad count,
 * so 5 bytes in an 8-byte block get three bytes of value 3.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import javax.crypto.BadPaddingException;

/**
 * This class implements PKCS5 block padding
 * 
 */
class PKCS5Padding extends Padding {
	private int blockSize;

	public PKCS5Padding(int size) {
		blockSize = size;
	}

	@Override
	public int padInPlace(byte[] buf, int off, int len) {
		int padLen = getPaddedLength(len);
		// buf needs padLen spare bytes after off + len.
		for (int i = 0; i < padLen; i++) {
			buf[off + len + i] = (byte) padLen;
		}

		return padLen;
	}

	@Override
	public int unpadLength(byte[] buf, int off, int len) throws BadPaddingException {
		int padLen = buf[off + len - 1] & 0xff;
		// The last byte gives the pad count, which must fit within both the block and the data.
		if (padLen < 1 || padLen > blockSize || padLen > len) {
			throw new BadPaddingException("Invalid padding");
		}
		int diff = 0;
		for (int i = 0; i < padLen; i++) {
			// Mismatches accumulate in diff so every pad byte is examined.
			diff |= (buf[off + len - 1 - i] & 0xff) ^ padLen;
		}
		if (diff != 0) {
			throw new BadPaddingException("Invalid padding");
		}
		return len - padLen;
	}

	public int paddingLength(byte[] buf, int off, int len) {
		return getPaddedLength(len);
	}

	@Override
	public int getPaddedLength(int length) {
		// A length of 16 with block size 8 yields 8, a whole extra block.
		int padLen = blockSize - (length % blockSize);
		if (padLen == 0) {
			padLen = blockSize;
		}

		return padLen;
	}

	@Override
	public String getName() {
		return "PKCS5Padding";
	}

	@Override
	public String getAlgorithm() {
		return getName();
	}
}
