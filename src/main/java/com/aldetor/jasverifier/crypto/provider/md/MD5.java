package com.aldetor.jasverifier.crypto.provider.md;

import crypto.ArrayUtil;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * MD5 message digest that buffers partial 64-byte blocks and hashes full ones as they arrive. Only
 * state, buffer and count carry the computation; words and singleByte are scratch space.
 */
public class MD5 extends MessageDigest implements Serializable, Cloneable {

	// Constants

	/**
	 * This value specifies the left rotation amount of each of the 64 steps.
	 */
	private static final int SHIFTS[] = new int[] { 7, 12, 17, 22, 7, 12, 17,
	                22, 7, 12, 17, 22, 7, 12, 17, 22, 5, 9, 14, 20, 5, 9, 14,
	                20, 5, 9, 14, 20, 5, 9, 14, 20, 4, 11, 16, 23, 4, 11, 16,
	                23, 4, 11, 16, 23, 4, 11, 16, 23, 6, 10, 15, 21, 6, 10,
	                15, 21, 6, 10, 15, 21, 6, 10, 15, 21 };

	/**
	 * Additive constants of the 64 steps.
	 */
	private static final int K[] = new int[] { 0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf,
	                0x4787c62a, 0xa8304613, 0xfd469501, 0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be,
	                0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821, 0xf61e2562, 0xc040b340, 0x265e5a51,
	                0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8, 0x21e1cde6, 0xc33707d6,
	                0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a, 0xfffa3942,
	                0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	                0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8,
	                0xc4ac5665, 0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92,
	                0xffeff47d, 0x85845dd1, 0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82,
	                0xbd3af235, 0x2ad7d2bb, 0xeb86d391 };
	/**
	 * Length of the word buffer.
	 */
	private static final int WORDS_PER_BLOCK = 16;

	/**
	 * Length of the byte buffer.
	 */
	private static final int BLOCK_LENGTH = 64;

	/**
	 * The digest. This contains the state of the computation. (think of it as
	 * the A, B, C and D variables described in the RFC).
	 */
	private int state[];

	/**
	 * This is an array to be used for the words during the computation
	 * (equivalent to X in the RFC).
	 */
	private transient int words[];

	/**
	 * Holds the bytes of a block that is not yet complete.
	 */
	private byte buffer[];

	/**
	 * Stores the number of bytes processed so far.
	 */
	private long count;

	/**
	 * Reused for single byte updates.
	 */
	private transient byte singleByte[] = new byte[1];

	/**
	 * Index of the message word used in each step.
	 */
	private static final int MSG_INDEX[];

	static {
		// Unassigned entries stay 0, and that zero is the intended index at steps 19, 41 and 48.
		// Entries 0 to 15 are never read, because the first 16 steps index words directly.
		MSG_INDEX = new int[64];
		MSG_INDEX[1] = 1;
		MSG_INDEX[2] = 2;
		MSG_INDEX[3] = 3;
		MSG_INDEX[4] = 4;
		MSG_INDEX[5] = 5;
		MSG_INDEX[6] = 6;
		MSG_INDEX[7] = 7;
		MSG_INDEX[8] = 8;
		MSG_INDEX[9] = 9;
		MSG_INDEX[10] = 10;
		MSG_INDEX[11] = 11;
		MSG_INDEX[12] = 12;
		MSG_INDEX[13] = 13;
		MSG_INDEX[14] = 14;
		MSG_INDEX[15] = 15;
		MSG_INDEX[16] = 1;
		MSG_INDEX[17] = 6;
		MSG_INDEX[18] = 11;
		MSG_INDEX[20] = 5;
		MSG_INDEX[21] = 10;
		MSG_INDEX[22] = 15;
		MSG_INDEX[23] = 4;
		MSG_INDEX[24] = 9;
		MSG_INDEX[25] = 14;
		MSG_INDEX[26] = 3;
		MSG_INDEX[27] = 8;
		MSG_INDEX[28] = 13;
		MSG_INDEX[29] = 2;
		MSG_INDEX[30] = 7;
		MSG_INDEX[31] = 12;
		MSG_INDEX[32] = 5;
		MSG_INDEX[33] = 8;
		MSG_INDEX[34] = 11;
		MSG_INDEX[35] = 14;
		MSG_INDEX[36] = 1;
		MSG_INDEX[37] = 4;
		MSG_INDEX[38] = 7;
		MSG_INDEX[39] = 10;
		MSG_INDEX[40] = 13;
		MSG_INDEX[42] = 3;
		MSG_INDEX[43] = 6;
		MSG_INDEX[44] = 9;
		MSG_INDEX[45] = 12;
		MSG_INDEX[46] = 15;
		MSG_INDEX[47] = 2;
		MSG_INDEX[49] = 7;
		MSG_INDEX[50] = 14;
		MSG_INDEX[51] = 5;
		MSG_INDEX[52] = 12;
		MSG_INDEX[53] = 3;
		MSG_INDEX[54] = 10;
		MSG_INDEX[55] = 1;
		MSG_INDEX[56] = 8;
		MSG_INDEX[57] = 15;
		MSG_INDEX[58] = 6;
		MSG_INDEX[59] = 13;
		MSG_INDEX[60] = 4;
		MSG_INDEX[61] = 11;
		MSG_INDEX[62] = 2;
		MSG_INDEX[63] = 9;
	}

	/**
	 * This array is used to finalize the digest operation.
	 */
	private static final byte PADDING[];

	static {
		PADDING = new byte[BLOCK_LENGTH];
		PADDING[0] = (byte) (1 << 7);
	}

	/**
	 * Create a new object.
	 */
	public MD5() {
		super("MD5");
		this.state = new int[4];
		this.words = new int[WORDS_PER_BLOCK];
		this.buffer = new byte[BLOCK_LENGTH];
		engineReset();
	}

	/**
	 * Reset the algorithm.
	 */
	@Override
	protected void engineReset() {
		count = 0L;

		// Set the state to the defaults
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;

		// Clearing buffer means no bytes from an earlier message remain after reset.
		ArrayUtil.clearBytes(buffer);
	}

	/**
	 * Create a distinct clone of this codec.
	 */
	@Override
	public Object clone() {
		// A fresh instance gets its own words and singleByte arrays, so only buffer, count and
		// state need copying.
		MD5 cloned = new MD5();
		ArrayUtil.copyBytes(buffer, 0, cloned.buffer, 0, BLOCK_LENGTH);
		cloned.count = count;
		ArrayUtil.copyInts(state, 0, cloned.state, 0, 4);
		return cloned;
	}

	/**
	 * Return the digest size of the algorithm.
	 * 
	 * @return The length of the digest in bytes.
	 */
	@Override
	protected int engineGetDigestLength() {
		// 16 bytes are the four 32-bit state words.
		return 16;
	}

	/**
	 * @return the block length in bytes
	 */
	protected int getBlockLength() {
		return BLOCK_LENGTH;
	}

	/**
	 * Update the algorithm using one byte.
	 * 
	 * @param input
	 *            byte to be processed by the algorithm
	 */
	@Override
	protected void engineUpdate(byte input) {
		// The shared one-byte array avoids an allocation per single-byte update.
		singleByte[0] = input;
		engineUpdate(singleByte, 0, 1);
	}

	/**
	 * Update the algorithm with a buffer of data.
	 * 
	 * @param input
	 *            buffer of data
	 * @param offset
	 *            offset from where to start
	 * @param length
	 *            length of the data to be processed
	 */
	@Override
	protected void engineUpdate(byte[] input, int offset, int length) {
		// The low six bits of count give the bytes already held in buffer, since BLOCK_LENGTH is a
		// power of two. For example, count 70 gives 6.
		int bufferedBytes = (int) (count & (BLOCK_LENGTH - 1));
		// Count is advanced before any block is hashed, so every return path below leaves it
		// matching the bytes accepted.
		count += length;

		/* If there are enough bytes, process them */
		if (bufferedBytes != 0) {
			int fillGap = BLOCK_LENGTH - bufferedBytes;
			// When the input can complete the buffered block, the block is hashed. Otherwise all
			// input is appended and nothing is hashed.
			if (fillGap <= length) {
				ArrayUtil.copyBytes(input, offset, buffer, bufferedBytes, fillGap);
				processBlock(buffer, 0);
				length -= fillGap;
				offset += fillGap;
			}
			else {
				ArrayUtil.copyBytes(input, offset, buffer, bufferedBytes, length);
				length = 0;
			}
			if (length == 0) {
				/* All the bytes have been processed */
				return;
			}
		}

		// Full blocks are hashed straight from the caller's array without copying them into
		// buffer.
		while (length >= BLOCK_LENGTH) {
			processBlock(input, offset);
			offset += BLOCK_LENGTH;
			length -= BLOCK_LENGTH;
		}

		/* If some bytes are left over, copy them into the empty block */
		if (length > 0) {
			// After any complete block the buffer holds no pending bytes, so leftovers start at
			// index 0.
			ArrayUtil.copyBytes(input, offset, buffer, 0, length);
		}
	}

	/**
	 * Return the digest for the byte buffer.
	 * 
	 * <p>
	 * This reinitializes the engine after retrieval of the digest bytes.
	 * </p>
	 * 
	 * @param input
	 *            buffer to be processed by the algorithm first
	 * @param length
	 *            length of the data to be processed
	 * @return digest of the data
	 */
	protected byte[] digest(byte[] input, int length) {
		// Input is always read from index 0, and the engine is reset afterwards by engineDigest.
		engineUpdate(input, 0, length);
		return engineDigest();
	}

	/**
	 * Return the digest of the bytes processed so far.
	 * 
	 * <p>
	 * This reinitializes the engine after retrieval of the digest bytes.
	 * </p>
	 * 
	 * @return digest of the data processed to now
	 */
	@Override
	protected byte[] engineDigest() {
		byte[] digest = finalizeDigest();
		engineReset();
		return digest;
	}

	/**
	 * Return the digest for the current state.
	 * 
	 * @return the digest bytes
	 */
	private byte[] finalizeDigest() {

		// The bit length is taken before padding is fed in, because the padding updates also
		// increase count.
		byte bits[] = new byte[8];
		byte digest[];
		int position;
		long l;

		/* The length of the data in bits. */
		l = count << 3;
		// The bit length goes in little-endian order, and count * 8 wraps modulo 2^64.
		for (int i = 0; i < 8; i++) {
			bits[i] = (byte) (l >>> (i * 8));
		}

		/* Get how many bytes we have processed modulo block size */
		position = (int) (count & (BLOCK_LENGTH - 1));

		/*
		 * If there are not enough unused bytes left in the buffer, we fill the
		 * current block and enter a new one.
		 */
		/*
		 * If there are at least 8 bytes free in the current block we don't need
		 * a new one to finish padding
		 */
		engineUpdate(PADDING, 0, position >= (BLOCK_LENGTH - 8) ? 120 - position
						: 56 - position); // Process the padding
		// The padding above brings the fill to 56 mod 64, so these 8 bytes end the final block. At
		// position 0 that is 56 bytes of padding. At position 60 it is 60 bytes, giving 60 + 60 +
		// 8 = 128. The padding length ranges from 1 to 64, which always fits within PADDING.
		engineUpdate(bits, 0, 8);             // Update for the length

		digest = new byte[16];

		/* This writes each integer into bytes in little endian notation */
		int i = 0;
		// Each state word is written low byte first, with state[0] first. The byte cast makes >>
		// and >>> equivalent here.
		for (int k = 0; k < digest.length; k += 4) {
			digest[k] = (byte) state[i];
			digest[k + 1] = (byte) (state[i] >> 8);
			digest[k + 2] = (byte) (state[i] >> 16);
			digest[k + 3] = (byte) (state[i] >> 24);
			i++;
		}

		return digest;

	}

	/**
	 * Processes one block of data (512 bits or 64 bytes). This is the central
	 * part of the algorithm.
	 * 
	 * <p>
	 * The following F, G, H and I are the basic bit functions specified in
	 * the RFC:
	 * <ul>
	 * <li>Ft(B,C,D) = (B AND C) OR ((NOT B) AND (D))
	 * 
	 * <li>Gt(B,C,D) = (B AND D) OR (C AND (NOT D))
	 * 
	 * <li>Ht(B,C,D) = B XOR C XOR D
	 * 
	 * <li>It(B,C,D) = C XOR (B OR (NOT D))
	 * 
	 * </ul>
	 * </p>
	 * 
	 * <p>
	 * This implementation will group every 16 steps.
	 * 
	 * @param input
	 *            byte array to be processed
	 * @param offset
	 *            offset into the byte array (start position)
	 */
	private final void processBlock(byte input[], int offset) {

		/* All rotations are 32 bit wide */

		/* Initialization of the word array */
		int ii = offset;
		// Words are read little-endian. The top byte is left unmasked because << 24 discards its
		// sign-extension bits.
		for (int w = 0; w < WORDS_PER_BLOCK; w++) {
			words[w] = (input[ii] & 0xff) | ((input[ii + 1] & 0xff) << 8) | (
							(input[ii + 2] & 0xff) << 16) | (input[ii + 3] << 24);
			ii += 4;
		}

		// The working copies are added back into state after the 64 steps. Each block therefore
		// builds on the previous result modulo 2^32.
		int a = state[0];
		int b = state[1];
		int c = state[2];
		int d = state[3];
		int t;

		for (int i = 0; i < 16; i++) {
			/*
			 * F = (B AND C) OR ((NOT B) AND (D))
			 * 
			 * A, F, the message word and the constant are added modulo 2^32.
			 * Then the result is rotated left by SHIFTS[i] and added to B
			 * modulo 2^32.
			 */
			t = a + (b & c | ~b & d) + words[i] + K[i];
			// Registers rotate one place per step, so every step can use the same a, b, c, d
			// formula.
			a = d;
			d = c;
			c = b;
			// SHIFTS values lie between 4 and 23, so both shift counts stay within 1..31 and the
			// rotation is exact.
			b += ((t << SHIFTS[i]) | (t >>> (32 - SHIFTS[i])));
		}

		/* 16 <= i < 32 */
		for (int i = 16; i < 32; i++) {
			/*
			 * G = (B AND D) OR (C AND (NOT D))
			 * 
			 * A, G, the message word and the constant are added modulo 2^32.
			 * Then the result is rotated left by SHIFTS[i] and added to B
			 * modulo 2^32.
			 */
			t = a + (b & d | c & ~d) + words[MSG_INDEX[i]] + K[i];
			a = d;
			d = c;
			c = b;
			b += ((t << SHIFTS[i]) | (t >>> (32 - SHIFTS[i])));
		}

		/* 32 <= i < 48 */
		for (int i = 32; i < 48; i++) {
			/*
			 * H = B XOR C XOR D
			 * 
			 * A, H, the message word and the constant are added modulo 2^32.
			 * Then the result is rotated left by SHIFTS[i] and added to B
			 * modulo 2^32.
			 */
			t = a + (b ^ c ^ d) + words[MSG_INDEX[i]] + K[i];
			a = d;
			d = c;
			c = b;
			b += ((t << SHIFTS[i]) | (t >>> (32 - SHIFTS[i])));
		}

		/* 48 <= i < 64 */
		for (int i = 48; i < 64; i++) {
			/*
			 * I = C XOR (B OR (NOT D))
			 * 
			 * A, I, the message word and the constant are added modulo 2^32.
			 * Then the result is rotated left by SHIFTS[i] and added to B
			 * modulo 2^32.
			 */
			t = a + (c ^ (b | ~d)) + words[MSG_INDEX[i]] + K[i];
			a = d;
			d = c;
			c = b;
			b += ((t << SHIFTS[i]) | (t >>> (32 - SHIFTS[i])));
		}

		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}
}
