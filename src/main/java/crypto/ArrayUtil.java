/*
 * Static helpers that copy, compare, zero and xor byte and int arrays, and that pack ints into
 * bytes or unpack bytes into ints in big- or little-endian order. Only copyPadded allocates; every
 * other method writes into an array the caller supplies. No method checks bounds, so an index past
 * an array's end throws ArrayIndexOutOfBoundsException. The conversion helpers take an offset into
 * each array plus a count of values, not of bytes.
 */
package crypto;

/**
 * Utility methods for array copy operations, conversions, xor, and clear functions.
 */
public class ArrayUtil {
	public static void copyBytes(byte[] source, int sourceIndex, byte[] target, int targetIndex, int length) {
		for (int i = 0; i < length; i++) {
			target[targetIndex + i] = source[sourceIndex + i];
		}
	}

	/**
	 * Copies source.length elements, so the target must be at least as long; any target elements
	 * beyond that keep their values.
	 */
	public static void copyWholeBytes(byte[] source, byte[] target) {
		for (int i = 0; i < source.length; i++) {
			target[i] = source[i];
		}
	}

	public static void copyInts(int[] source, int sourceIndex, int[] target, int targetIndex, int length) {
		for (int i = 0; i < length; i++) {
			target[targetIndex + i] = source[sourceIndex + i];
		}
	}

	public static void copyWholeInts(int[] source, int[] target) {
		for (int i = 0; i < source.length; i++) {
			target[i] = source[i];
		}
	}

	/**
	 * Returns false at the first mismatch, and true when length is zero.
	 */
	public static boolean bytesEqualRange(byte[] a, int aIndex, byte[] b, int bIndex, int length) {
		for (int i = 0; i < length; i++) {
			if (a[aIndex + i] != b[bIndex + i]) {
				return false;
			}
		}
		return true;
	}

	public static boolean bytesEqual(byte[] a, byte[] b) {
		// Arrays of different lengths are reported unequal before any element is read.
		if (a.length != b.length) {
			return false;
		}
		return bytesEqualRange(a, 0, b, 0, a.length);
	}

	/**
	 * Truncates or zero-pads: a 5-byte source with length 8 gives those 5 bytes followed by 3
	 * zeros, while length 3 keeps only the first 3.
	 */
	public static byte[] copyPadded(byte[] source, int length) {
		byte[] result = new byte[length];
		System.arraycopy(source, 0, result, 0, Math.min(length, source.length));
		return result;
	}

	public static void bytesToIntsBigEndian(byte[] bytes, int byteOffset, int[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			// Each int takes four bytes, so i << 2 steps by 4; with byteOffset 2, int 1 reads
			// bytes 6 to 9.
			int index = byteOffset + (i << 2);
			// Masking with 0xff stops sign extension, so bytes 0x12, 0x34, 0x56, 0x78 give
			// 0x12345678.
			result[resInitialIndex + i] = ((((bytes[index++]) & 0xff) << 24)
					| (((bytes[index++]) & 0xff) << 16)
					| (((bytes[index++]) & 0xff) << 8)
					| ((bytes[index]) & 0xff));
		}
	}

	public static void bytesToIntsLittleEndian(byte[] bytes, int byteOffset, int[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			int index = byteOffset + (i << 2);
			// The last byte needs no mask because shifting it by 24 pushes its sign-extended bits
			// out of the int; bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
			result[resInitialIndex + i] = (((bytes[index++]) & 0xff)
					| (((bytes[index++]) & 0xff) << 8)
					| (((bytes[index++]) & 0xff) << 16)
					| (bytes[index] << 24));
		}
	}

	public static void bytesToShortsBigEndian(byte[] bytes, int byteOffset, int[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			int index = byteOffset + (i << 1);
			// Each value takes two bytes, high byte first, and is stored unsigned, in the range 0
			// to 65535.
			result[resInitialIndex + i] = (((bytes[index++] & 0xff) << 8) | (bytes[index] & 0xff));
		}
	}

	public static void bytesToShortsLittleEndian(byte[] bytes, int byteOffset, int[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			// Index starts at the second, high byte and steps back to the low byte.
			int index = byteOffset + (i << 1) + 1;
			result[resInitialIndex + i] = (((bytes[index--] & 0xff) << 8) | (bytes[index] & 0xff));
		}
	}

	public static void intsToBytesBigEndian(int[] intArray, int intOffset, byte[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			int index = resInitialIndex + (i << 2);
			// The unsigned shift and the byte cast keep just the chosen eight bits, so 0x12345678
			// is written as 0x12, 0x34, 0x56, 0x78.
			result[index++] = (byte) (intArray[intOffset + i] >>> 24);
			result[index++] = (byte) (intArray[intOffset + i] >>> 16);
			result[index++] = (byte) (intArray[intOffset + i] >>> 8);
			result[index] = (byte) intArray[intOffset + i];
		}
	}

	public static void intsToBytesLittleEndian(int[] intArray, int intOffset, byte[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			int index = resInitialIndex + (i << 2);
			result[index++] = (byte) intArray[intOffset + i];
			result[index++] = (byte) (intArray[intOffset + i] >>> 8);
			result[index++] = (byte) (intArray[intOffset + i] >>> 16);
			result[index] = (byte) (intArray[intOffset + i] >>> 24);
		}
	}

	public static void intsToShortsBigEndian(int[] intArray, int intOffset, byte[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			// Only the low 16 bits of each int are written; any higher bits are dropped.
			result[resInitialIndex + (i << 1)] = (byte) (intArray[intOffset + i] >>> 8);
			result[resInitialIndex + (i << 1) + 1] = (byte) intArray[intOffset + i];
		}
	}

	public static void intsToShortsLittleEndian(int[] intArray, int intOffset, byte[] result, int resInitialIndex, int resCount) {
		for (int i = 0; i < resCount; i++) {
			result[resInitialIndex + (i << 1) + 1] = (byte) (intArray[intOffset + i] >>> 8);
			result[resInitialIndex + (i << 1)] = (byte) intArray[intOffset + i];
		}
	}

	public static void xorBytes(byte[] b1, byte[] b2, byte[] result) {
		// The length comes from b1, so b2 and result must be at least as long.
		xorBytesRange(b1, 0, b2, 0, result, 0, b1.length);
	}

	public static void xorBytesRange(byte[] b1, int b1Index, byte[] b2, int b2Index, byte[] result, int resIndex, int bytesCount) {
		for (int i = 0; i < bytesCount; i++) {
			// Each byte is read before it is written, so result may be b1 or b2 at the same index.
			result[resIndex + i] = (byte) (b1[b1Index + i] ^ b2[b2Index + i]);
		}
	}

	public static void clearBytesRange(byte[] bytes, int byteOffset, int length) {
		// A length of zero or less leaves the array unchanged.
		for (int i = byteOffset; i < byteOffset + length; i++) {
			bytes[i] = 0;
		}
	}

	public static void clearIntsRange(int[] ints, int intsOffset, int length) {
		for (int i = intsOffset; i < intsOffset + length; i++) {
			ints[i] = 0;
		}
	}

	public static void clearBytes(byte[] bytes) {
		clearBytesRange(bytes, 0, bytes.length);
	}

	public static void clearInts(int[] ints) {
		clearIntsRange(ints, 0, ints.length);
	}
}
