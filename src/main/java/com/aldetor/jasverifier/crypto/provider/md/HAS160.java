package com.aldetor.jasverifier.crypto.provider.md;

import crypto.ArrayUtil;

import java.security.MessageDigest;

/**
 * HAS-160 message digest (TTAS.KO-12.0011/R2): 512-bit blocks read as little-endian words, MD5
 * padding, a 160-bit result in four rounds of 20 steps.
 */
public class HAS160 extends MessageDigest {

	private static final int BLOCK_LENGTH = 64;

	/**
	 * Left rotation of A in each of the 20 steps of a round.
	 */
	private static final int ROT_A[] = { 5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13 };

	/**
	 * Left rotation of B in each round.
	 */
	private static final int ROT_B[] = { 10, 17, 25, 30 };

	/**
	 * Additive constant of each round.
	 */
	private static final int K[] = { 0, 0x5a827999, 0x6ed9eba1, 0x8f1bbcdc };

	/**
	 * Message word of each step, by round. Words 16 to 19 are the extra words: 16 is the XOR of
	 * the four words after it in steps 1 to 4, 17 of steps 6 to 9, 18 of steps 11 to 14 and 19 of
	 * steps 16 to 19.
	 */
	private static final int ORDER[][] = {
			{ 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15 },
			{ 18, 3, 6, 9, 12, 19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0 },
			{ 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17, 8, 1, 10, 3 },
			{ 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 } };

	private final int state[] = new int[5];

	private final int words[] = new int[20];

	private final byte buffer[] = new byte[BLOCK_LENGTH];

	/**
	 * Number of bytes processed so far.
	 */
	private long count;

	public HAS160() {
		super("HAS160");
		engineReset();
	}

	@Override
	protected void engineReset() {
		count = 0L;
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
		state[4] = 0xc3d2e1f0;
		ArrayUtil.clearBytes(buffer);
	}

	@Override
	protected int engineGetDigestLength() {
		return 20;
	}

	@Override
	protected void engineUpdate(byte input) {
		buffer[(int) (count++ & (BLOCK_LENGTH - 1))] = input;
		if ((count & (BLOCK_LENGTH - 1)) == 0) {
			processBlock();
		}
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int length) {
		for (int i = 0; i < length; i++) {
			engineUpdate(input[offset + i]);
		}
	}

	@Override
	protected byte[] engineDigest() {
		long bits = count << 3;
		engineUpdate((byte) 0x80);
		while ((count & (BLOCK_LENGTH - 1)) != 56) {
			engineUpdate((byte) 0);
		}
		// The bit length goes in little-endian order, as in MD5.
		for (int i = 0; i < 8; i++) {
			engineUpdate((byte) (bits >>> (i * 8)));
		}
		byte digest[] = new byte[20];
		ArrayUtil.intsToBytesLittleEndian(state, 0, digest, 0, 5);
		engineReset();
		return digest;
	}

	private void processBlock() {
		ArrayUtil.bytesToIntsLittleEndian(buffer, 0, words, 0, 16);
		int a = state[0];
		int b = state[1];
		int c = state[2];
		int d = state[3];
		int e = state[4];

		for (int r = 0; r < 4; r++) {
			int order[] = ORDER[r];
			for (int g = 0; g < 4; g++) {
				int s = 5 * g + 1;
				words[16 + g] = words[order[s]] ^ words[order[s + 1]] ^ words[order[s + 2]] ^ words[order[s + 3]];
			}
			for (int j = 0; j < 20; j++) {
				// Round 1: F = (B AND C) OR (NOT B AND D); round 3: G = C XOR (B OR NOT D);
				// rounds 2 and 4: H = B XOR C XOR D.
				int f = (r == 0) ? (b & c) | (~b & d) : (r == 2) ? c ^ (b | ~d) : b ^ c ^ d;
				int t = Integer.rotateLeft(a, ROT_A[j]) + f + e + words[order[j]] + K[r];
				e = d;
				d = c;
				c = Integer.rotateLeft(b, ROT_B[r]);
				b = a;
				a = t;
			}
		}

		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
		state[4] += e;
	}
}
