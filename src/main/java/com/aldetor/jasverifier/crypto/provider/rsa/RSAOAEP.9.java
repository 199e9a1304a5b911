package com.aldetor.jasverifier.crypto.provider.rsa;

public class RSAOAEP extends RSAOAEPBase {

	// Builds a mask of the given length from the seed: digest(seed || counter) blocks, the last one cut short.
	private byte[] generateMask(byte[] seed, int length) {
		byte[] mask = new byte[length];
		byte[]hash = new byte[DIGEST_LENGTH];
		byte[] C = new byte[4];
		int counter = 0;

		digest.resetDigest();

		// Whole blocks come first. With length 50 and a 20-byte digest, counters 0 and 1 fill
		// bytes 0 to 39.
		while (counter < (length / DIGEST_LENGTH)) {
			digest.updateDigest(seed);
			digest.updateDigest(toBytes(counter));
			System.arraycopy(digest.finishDigest(), 0, mask, counter * DIGEST_LENGTH, DIGEST_LENGTH);
			counter++;
		}

		// This runs only when length is not a multiple of the digest size. Counter 2 then supplies
		// the last 10 bytes.
		if ((counter * DIGEST_LENGTH) < length) {
			digest.updateDigest(seed);
			digest.updateDigest(toBytes(counter));
			System.arraycopy(digest.finishDigest(), 0, mask, counter * DIGEST_LENGTH, mask.length - (counter * DIGEST_LENGTH));
		}

		return mask;
	}
	
	// Big-endian four-byte form of the value.
	private byte[] toBytes(int value) {
		byte[] bytes = new byte[4];
		
		bytes[0] = (byte)(value >> 24);
		bytes[1] = (byte)(value >> 16);
		bytes[2] = (byte)(value >> 8);
		bytes[3] = (byte)value;
		
		return bytes;
	}
}
