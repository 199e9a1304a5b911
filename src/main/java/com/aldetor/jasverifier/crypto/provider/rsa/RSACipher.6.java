package com.aldetor.jasverifier.crypto.provider.rsa;

/**
 * RSA Cipher implementation class.
 */
public class RSACipher extends CipherBase {

	/**
	 * Splits the data into blocks, pads each block in PKCS#1 v1.5 style with
	 * the configured block type and encrypts it with the raw RSA operation.
	 */
	private byte[] encryptBlocks(byte[] paramArrayOfByte)
			throws RsaException {
		int i = paramArrayOfByte.length;
		int j = keyBytes();
		byte[] arrayOfByte1 = (byte[]) null;
		int k;
		byte b;
		int m;
		int n;
		int i1;
		int type;
		byte[] arrayOfByte2;
		if (j < 41) {
			throw new RsaException("모듈러스(modulus)는 적어도 328 비트 이상이어야 합니다.(MODULUS ERROR)");
		} else {
			// Each block reserves 11 bytes for the leading 00, the type byte, at least 8 padding
			// bytes and the 00 separator, so a 128-byte modulus carries 117 data bytes per block.
			k = j - 11;
			b = 0;
			// Ceiling division: 250 bytes with k = 117 give 3 blocks. Empty input gives none and
			// an empty result.
			n = (i + (k - 1)) / k;
			arrayOfByte1 = new byte[j * n];
			type = blockType;
			// -1 selects the block type automatically: 2 when a provider is set, else 1
			if (type == -1) {
				byte b1 = 1;
				if (provider != null)
					b1 = 2;
				type = b1;
			}
			i1 = 0;
			for (; i1 < n; ++i1) {
				arrayOfByte2 = (byte[]) null;
				if (i1 + 1 == n) {
					m = i - k * i1;
					arrayOfByte2 = new byte[m];
					System.arraycopy(paramArrayOfByte, i - m, arrayOfByte2, 0,
							arrayOfByte2.length);
				} else {
					arrayOfByte2 = new byte[k];
					System.arraycopy(paramArrayOfByte, k * i1, arrayOfByte2, 0,
							arrayOfByte2.length);
				}
				m = arrayOfByte2.length;
				int i2 = j - 3 - m;
				int i3 = 0;
				byte[] arrayOfByte3 = new byte[j];
				arrayOfByte3[0] = b;
				arrayOfByte3[1] = (byte) type;
				int i5;
				if (type == 2) {
					int i4 = 0;
					while (i4 < i2) {
						// Type 2 padding bytes must be non-zero so that the first 00 marks where
						// the data begins.
						do {
							i3 = random.nextInt();
							i5 = (byte) i3;
						} while (i5 == 0);
						arrayOfByte3[i4 + 2] = (byte) i5;
						++i4;
					}
				} else {
					i3 = -1;
					// Type 0 pads with zeros, so data starting with 0 could not be told apart from
					// the padding.
					if (type == 0) {
						byte b2 = paramArrayOfByte[0];
						if (b2 == 0)
							throw new RsaException(
									"블럭 타입이 0이면 데이터는 0이 아닌 값으로 시작되어야 합니다.");
						i3 = 0;
					}

					for (i5 = 0; i5 < i2; ++i5) {
						arrayOfByte3[i5 + 2] = (byte) i3;
					}
				}

				arrayOfByte3[i2 + 2] = b;
				System.arraycopy(arrayOfByte2, 0, arrayOfByte3, i2 + 3, m);
				byte[] arrayOfByte4 = encryptRaw(arrayOfByte3);
				com.aldetor.jasverifier.pki.util.ByteArrays.wipe(arrayOfByte3);
				// A shorter raw result is left-padded with zeros so that every output block fills
				// exactly j bytes.
				if (arrayOfByte4.length < j) {
					byte[] arrayOfByte6 = new byte[j];
					System.arraycopy(arrayOfByte4, 0, arrayOfByte6,
							j - arrayOfByte4.length, arrayOfByte4.length);
					com.aldetor.jasverifier.pki.util.ByteArrays.wipe(arrayOfByte4);
					System.arraycopy(arrayOfByte6, 0, arrayOfByte1, j * i1, j);
				} else {
					System.arraycopy(arrayOfByte4, 0, arrayOfByte1, j * i1, j);
				}
			}
			return arrayOfByte1;
		}
	}
}
