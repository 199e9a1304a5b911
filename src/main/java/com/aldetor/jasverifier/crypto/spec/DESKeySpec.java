/*
 * Holds an eight-byte DES key copied from a caller's array, and offers two static checks on raw
 * key bytes: whether every byte has odd parity, and whether the key matches the weak pattern
 * tested below. Both checks read eight bytes from a given offset and turn any failure, such as a
 * short array, into InvalidKeyException.
 */
package com.aldetor.jasverifier.crypto.spec;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

public class DESKeySpec implements KeySpec {

	public static final int KEY_SIZE = 8;
	private final byte[] key = new byte[KEY_SIZE];

	public DESKeySpec(byte[] keyBytes) throws InvalidKeyException {
		this(keyBytes, 0);
	}

	public DESKeySpec(byte[] keyBytes, int offset) throws InvalidKeyException {
		try {
			// Copies exactly eight bytes starting at offset. Later bytes are ignored, and fewer
			// than eight available bytes cause InvalidKeyException.
			System.arraycopy(keyBytes, offset, this.key, 0, KEY_SIZE);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InvalidKeyException(e.getMessage());
		}
	}

	public byte[] getKey() {
		// Returns the stored array itself, not a copy.
		return this.key;
	}

	// Masks for bits 1..7 of each key byte; bit 0 is the parity bit.
	private static byte[] parityMasks = {2, 4, 8, 16, 32, 64, -128};

	public static boolean isParityAdjusted(byte[] keyBytes, int offset) throws InvalidKeyException {
		try {
			for (int byteIndex = 0; byteIndex < KEY_SIZE; ++byteIndex) {
				int setBits = 0;
				for (int maskIndex = 0; maskIndex < parityMasks.length; ++maskIndex) {
					// Counts the set bits among bits 1..7, so 0x06 gives two.
					if ((keyBytes[byteIndex + offset] & parityMasks[maskIndex]) == parityMasks[maskIndex]) {
						++setBits;
					}
				}

				// Each byte must have odd parity overall.
				if ((setBits & 1) > 0) {
					// With an odd count the parity bit must be clear and with an even count it
					// must be set, so 0x02 and 0x07 pass while 0x03 and 0x06 fail.
					if ((keyBytes[byteIndex + offset] & 1) > 0) {
						return false;
					}
				} else if ((keyBytes[byteIndex + offset] & 1) == 0) {
					return false;
				}
			}

			return true;
		} catch (Exception e) {
			throw new InvalidKeyException(e.toString());
		}
	}

	public static boolean isWeakKey(byte[] keyBytes, int offset) throws InvalidKeyException {
		try {
			// Pairs of key bytes with the parity bits masked off.
			int first = (keyBytes[offset] & 254) << 8 | keyBytes[offset + 1] & 254;
			int second = (keyBytes[offset + 2] & 254) << 8 | keyBytes[offset + 3] & 254;
			int third = (keyBytes[offset + 4] & 254) << 8 | keyBytes[offset + 5] & 254;
			int fourth = (keyBytes[offset + 6] & 254) << 8 | keyBytes[offset + 7] & 254;
			// The key is weak only if each pair is both 0x00 or both 0xFE after masking, which
			// gives 0xFEFE. A mixed pair such as 0x00 and 0xFE gives 0x00FE and fails.
			return (first == 0 || first == '\ufefe') && (second == 0 || second == '\ufefe') && (third == 0 || third == '\ufefe') && (fourth == 0 || fourth == '\ufefe');
		} catch (Exception e) {
			throw new InvalidKeyException(e.toString());
		}
	}

}
