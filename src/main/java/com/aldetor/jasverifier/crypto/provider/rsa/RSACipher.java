package com.aldetor.jasverifier.crypto.provider.rsa;
import java.security.spec.AlgorithmParameterSpec;
import java.security.SecureRandom;
import javax.crypto.CipherSpi;
import java.security.Key;

import crypto.ArrayUtil;

import com.aldetor.jasverifier.crypto.rsa.VerifierPrivateKey;
import com.aldetor.jasverifier.crypto.rsa.VerifierPublicKey;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * RSA Cipher class: PKCS#1 v1.5 padding, the mode naming the block type ("ECB" chooses it from the
 * key), or NoPadding.
 */
public class RSACipher extends CipherSpi {
    private int
            blockSize;

    private int
            padding = 1,
            blockType = -1;

    // 1 encrypts, any other value decrypts
    private int
            opmode;

    private RSAPublicKey
            publicKey;

    private RSAPrivateKey
            privateKey;

    private SecureRandom
            random;

    private static final int
            FLAG_PRIMARY = 1,
            FLAG_SECONDARY = 2;

    @Override
    public void engineInit(int opmode,
                           Key key,
                           AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException {
        // The parameter spec is dropped, so passing one changes nothing; setup goes through the
        // overload taking only mode, key and random source.
        engineInit(opmode, key, random);
    }

	@Override
	public void engineInit(int opmode, Key key, SecureRandom random)
			throws InvalidKeyException {

		this.opmode = opmode; // 암/복호화 설정

		this.random = random;

		// Both are cleared so that a successful init leaves exactly one key set and none from an
		// earlier call.
		publicKey = null;
		privateKey = null;

		// The specific RSA key types are tested first, so the generic PrivateKey and PublicKey
		// branches only take keys that matched none of them.
		try {
			if (key instanceof RSAPublicKey) {
				publicKey = (RSAPublicKey) key;
			} else if (key instanceof RSAPrivateKey) {
				privateKey = (RSAPrivateKey) key;
            } else if (key instanceof RSAPrivateKeySpec) {
                privateKey = new RSAPrivateKey((RSAPrivateKeySpec)key);
            } else if (key instanceof VerifierPrivateKey) {
                privateKey = new RSAPrivateKey((VerifierPrivateKey)key);
            } else if (key instanceof RSAPublicKeySpec) {
                publicKey = new RSAPublicKey((RSAPublicKeySpec)key);
            } else if (key instanceof VerifierPublicKey) {
                publicKey = new RSAPublicKey((VerifierPublicKey)key);
			} else if  (key instanceof PrivateKey) {
				privateKey = new RSAPrivateKey(key.getEncoded(),null);
			} else if (key instanceof PublicKey) {
				publicKey = new RSAPublicKey(key.getEncoded());
			} else {
				throw new InvalidKeyException("RSA 키가 아닙니다.(NOT RSA KEY)");
			}
		} catch (InvalidKeyException e) {
			// Rethrown unchanged so it is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			throw new InvalidKeyException(
					"RSA 키를 초기화할 수 없습니다(RSA KEY Initailize error): " + e.toString());
		}

		// Check that the key kind matches the block type and the operation
		if (padding == 1
				&& blockType != -1) {
			// Any opmode other than 1 is treated as decryption. Block type 2 needs a public key to
			// encrypt and a private key to decrypt, and other block types need the reverse.
			if (opmode == Cipher.ENCRYPT_MODE) {
				// 블럭 타입 0 또는 1: 개인키로 암호화
				if (blockType != 2) {
					if (publicKey != null) {
						throw new InvalidKeyException(
								"블럭 타입 0 또는 1의 암호화는 개인키를 사용해야 합니다.(RSA ERROR002)");
					}
				} else
				// 블럭 타입 2: 공개키로 암호화
				{
					if (privateKey != null) {
						throw new InvalidKeyException(
								"블럭 타입 2의 암호화는 공개키를 사용해야 합니다.(RSA ERROR001)");
					}
				}
			} else
			{
				// 블럭 타입 2: 개인키로 복호화
				if (blockType == 2) {
					if (publicKey != null) {
						throw new InvalidKeyException(
								"블럭 타입 2의 복호화는 개인키를 사용해야 합니다.(RSA ERROR003)");
					}
				} else
				// 블럭 타입 0 또는 1: 공개키로 복호화
				{
					if (privateKey != null) {
						throw new InvalidKeyException(
								"블럭 타입 0 또는 1의 복호화는 공개키를 사용해야 합니다.(RSA ERROR004)");
					}
				}
			}
		}
	}

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException {
        // The parameters are not used; initialisation only needs the key.
        engineInit(opmode, key, random);
    }

    @Override
    public AlgorithmParameters engineGetParameters() {
        // No parameters exist for this cipher, so callers always get null.
        return null;
    }

    @Override
    public void engineSetPadding(String paddingName)
            throws NoSuchPaddingException {
        // Names match case-insensitively; PKCS1Padding stores 1 and NoPadding stores 2. A null
        // name throws NullPointerException, not NoSuchPaddingException.
        if (paddingName.equalsIgnoreCase("PKCS1Padding")) {
            this.padding = 1;
        } else if (paddingName.equalsIgnoreCase("NoPadding")) {
            this.padding = 2;
        } else {
            throw new NoSuchPaddingException(paddingName
                    + "\uc740 \uc54c \uc218 \uc5c6\ub294 \ud328\ub529\uc785\ub2c8\ub2e4.(UNKOWN PADDING)");
        }
    }

    // "ECB" selects no block type (-1); otherwise the mode is a PKCS#1 block type 0, 1 or 2.
    @Override
    public void engineSetMode(String modeName)
            throws NoSuchAlgorithmException {
        int i;
        // Unlike padding names, "ECB" must match exactly in case.
        if (modeName.equals("ECB")) {
            this.blockType = -1;
        } else {
            try {
                // parseInt accepts a sign, so "+2" selects block type 2, while "-1" parses but is
                // rejected below.
                i = Integer.parseInt(modeName);
            } catch (NumberFormatException e) {
                throw new NoSuchAlgorithmException("PKCS1Padding\uc5d0 \ub9de\uc9c0 \uc54a\ub294 \ube14\ub7ed \ud0c0\uc785\uc785\ub2c8\ub2e4.(PADDING ERROR)");
            }
            if ((i != 0) && (i != 1) && (i != 2)) {
                throw new NoSuchAlgorithmException("블럭 타입은 0, 1, 2 중 하나가 되어야 합니다.(BLOCK TYPE ERROR-NOT 0,1,2)");
            }
            this.blockType = i;
        }
    }

    @Override
    public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        // Every call throws, whatever the arguments.
        throw new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-engineUpdate)");
    }

    @Override
    public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) {
       throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-enginUpdate2)");
    }



    @Override
    public int engineGetOutputSize(int inputLen) {
        return 0;
    }

    @Override
    public byte[] engineGetIV() {
      throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-engineGetIV)");
    }

    @Override
    public int engineGetBlockSize() {
        throw  new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-getParameters)");
    }


    @Override
    public int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
            throws ShortBufferException, BadPaddingException {

        byte[] result = engineDoFinal(input, inputOffset, inputLen);

        // Any exception from the copy surfaces as ShortBufferException.
        try {
            System.arraycopy(result, 0, output, outputOffset, result.length);
        } catch (Exception e) {
            throw  new ShortBufferException("결과를 갖기에 버퍼가 너무 작습니다.(BUFFER SIZE)");
        }

        return result.length;
    }

    /**
     * Transforms the given range of the input buffer.
     *
     * @param in The input buffer
     * @param inOffset The offset into in buffer
     * @param inLength The number of bytes to transform
     *
     * @return The transformed data
     *
     * @throws BadPaddingException If an error occurs during transform
     */
    @Override
    public byte[] engineDoFinal(byte[] in, int inOffset, int inLength)
            throws BadPaddingException {

        // copy data to buffer as an array of inLength starting at inOffset in in
        byte[] buf = new byte[inLength];
        // Throws if inOffset and inLength fall outside in.
        System.arraycopy(in, inOffset, buf, 0, inLength);

        // check for raw mode
        if (padding == 2) {
            return unsignedBytes(buf);
        }

        if (opmode == Cipher.ENCRYPT_MODE) {

            // The random source is created only once, on first need (block type 2, chosen or
            // automatic with a public key), and then reused.
            if ((blockType == 2 || (blockType == -1 && publicKey != null)) && random == null) {
                // lazily create the random source
                random = new SecureRandom();
                random.setSeed(System.currentTimeMillis());
            }

            return encryptBlocks(buf);
        }

        return unpad(buf);
    }

    // ------------------
    // HELPER METHODS
    // ------------------

    /**
     * @param input The input to transform
     *
     * @return The unsigned primitive byte array
     */
    private byte[] unsignedBytes(byte[] input) {

        // input to positive BigInteger
        BigInteger bigInteger = new BigInteger(1, input);

        // result of encrypt/decrypt for input
        byte[] output;

        // perform encryption/decryption and obtain output BigInteger
        if (publicKey != null) {
            // When both key fields are set, the public key is used.
            output = publicKey.crypt(bigInteger).toByteArray();
        } else {
            output = privateKey.crypt(bigInteger).toByteArray();
        }

        // drop leading sign byte if present
        if (output[0] == 0) {
            // toByteArray prepends a zero byte when the top bit is set, e.g. 0x80 becomes {0x00,
            // 0x80}. A zero result, {0x00}, becomes an empty array. Leading zero bytes are never
            // restored, so the output can be shorter than the key size.
            byte[] tmp = new byte[output.length - 1];
            System.arraycopy(output, 1, tmp, 0, output.length - 1);
            return tmp;
        }

        return output;
    }

	/**
	 * Splits the data into blocks, pads each block in PKCS#1 v1.5 style with
	 * the configured block type and encrypts it with the raw RSA operation.
	 */
	private byte[] encryptBlocks(byte[] input)
			throws BadPaddingException {
		int inputLength = input.length;
		int modulusLength = modulusLengthBytes();
		byte[] output = null;
		int maxDataLength;
		byte b;
		int chunkLength;
		int blockCount;
		int blockIndex;
		int type;
		byte[] chunk;
		if (modulusLength < 41) {
			throw new BadPaddingException("모듈러스(modulus)는 적어도 328 비트 이상이어야 합니다.(MODULUS ERROR)");
		} else {
			// Each block reserves 11 bytes for the leading 00, the type byte, at least 8 padding
			// bytes and the 00 separator, so a 128-byte modulus carries 117 data bytes per block.
			maxDataLength = modulusLength - 11;
			b = 0;
			// Ceiling division: 250 bytes with maxDataLength = 117 give 3 blocks. Empty input gives none and
			// an empty result.
			blockCount = (inputLength + (maxDataLength - 1)) / maxDataLength;
			output = new byte[modulusLength * blockCount];
			type = blockType;
			// -1 selects the block type automatically: 2 when a public key is set, else 1
			if (type == -1) {
				byte b1 = 1;
				if (publicKey != null)
					b1 = 2;
				type = b1;
			}
			blockIndex = 0;
			for (; blockIndex < blockCount; ++blockIndex) {
				chunk = null;
				if (blockIndex + 1 == blockCount) {
					chunkLength = inputLength - maxDataLength * blockIndex;
					chunk = new byte[chunkLength];
					System.arraycopy(input, inputLength - chunkLength, chunk, 0,
							chunk.length);
				} else {
					chunk = new byte[maxDataLength];
					System.arraycopy(input, maxDataLength * blockIndex, chunk, 0,
							chunk.length);
				}
				chunkLength = chunk.length;
				int padLength = modulusLength - 3 - chunkLength;
				int padValue = 0;
				byte[] block = new byte[modulusLength];
				block[0] = b;
				block[1] = (byte) type;
				int i5;
				if (type == 2) {
					int padIndex = 0;
					while (padIndex < padLength) {
						// Type 2 padding bytes must be non-zero so that the first 00 marks where
						// the data begins.
						do {
							padValue = random.nextInt();
							i5 = (byte) padValue;
						} while (i5 == 0);
						block[padIndex + 2] = (byte) i5;
						++padIndex;
					}
				} else {
					padValue = -1;
					// Type 0 pads with zeros, so data starting with 0 could not be told apart from
					// the padding.
					if (type == 0) {
						byte firstByte = input[0];
						if (firstByte == 0)
							throw new BadPaddingException(
									"블럭 타입이 0이면 데이터는 0이 아닌 값으로 시작되어야 합니다.");
						padValue = 0;
					}

					for (i5 = 0; i5 < padLength; ++i5) {
						block[i5 + 2] = (byte) padValue;
					}
				}

				block[padLength + 2] = b;
				System.arraycopy(chunk, 0, block, padLength + 3, chunkLength);
				byte[] encrypted = unsignedBytes(block);
				ArrayUtil.clearBytes(block);
				// A shorter raw result is left-padded with zeros so that every output block fills
				// exactly modulusLength bytes.
				if (encrypted.length < modulusLength) {
					byte[] padded = new byte[modulusLength];
					System.arraycopy(encrypted, 0, padded,
							modulusLength - encrypted.length, encrypted.length);
					ArrayUtil.clearBytes(encrypted);
					System.arraycopy(padded, 0, output, modulusLength * blockIndex, modulusLength);
				} else {
					System.arraycopy(encrypted, 0, output, modulusLength * blockIndex, modulusLength);
				}
			}
			return output;
		}
	}

    private byte[] encodePadded(byte[] in)
            throws BadPaddingException {
        int length = in.length;

        if (modulusLengthBytes() < 41) {
            throw new BadPaddingException("\ubaa8\ub4c8\ub7ec\uc2a4(modulus)\ub294 \uc801\uc5b4\ub3c4 328 \ube44\ud2b8 \uc774\uc0c1\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4.(MODULUS ERROR)");
        }

        // Block type 1 layout: 0x01, 0xFF padding, 0x00 separator, then the data
        byte[] block = new byte[modulusLengthBytes() - 1];
        block[0] = 0x01;

        int landingLength = in.length;
        for (int i = 1; i != block.length - landingLength - 1; i++) {
            block[i] = (byte) 0xFF;
        }

        // The separator sits just before the data; with a 100-byte block and 20 data bytes, index
        // 79 is zero and the data fills 80 to 99.
        block[block.length - landingLength - 1] = 0x00;
        System.arraycopy(in, 0, block, block.length - landingLength, landingLength);
        byte[] out = unsignedBytes(block);
        ArrayUtil.clearBytes(block);
        return out;
    }

	private byte[] unpad(byte[] bytes) throws BadPaddingException {
		int totalLen = bytes.length;
		int blockSize = modulusLengthBytes();
		if ((totalLen % blockSize) != 0) {
			throw new BadPaddingException("암호화된 메시지가 적절한 길이의 옥텟트를 갖지 않습니다.(BADPADDING EXCEPTION)");
		}

		byte[] unpadded = null;
		int len;

		int blocks = totalLen / blockSize;
		for (int i = 0; i < blocks; i++) {
			byte[] block = new byte[blockSize];
			System.arraycopy(bytes, i * blockSize, block, 0, blockSize);

			block = unsignedBytes(block);
			len = block.length;

			if (len >= blockSize) {
				throw new BadPaddingException("부적당한 PKCS #1 패딩: 선두 0이 없습니다.(PKCS#1 PADDING)");
			} else if (len < blockSize - 1) {
				// 블럭 타입 0: 패딩 없이 블럭을 그대로 사용
				if (privateKey != null) {
					throw new BadPaddingException("PKCS #1 블럭 타입 0은 개인키 복호화에 부적당합니다(PKCS#1 BLOCK TYPE).");
				}
				if ((this.blockType != -1) && (this.blockType != 0)) {
					throw new BadPaddingException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.(PKCS#1 PADDING-2)");
				}
			} else {
				int more = 0;
				byte blockType = block[more];

				if (blockType == 1) { // 서명
					if (privateKey != null) {
						throw new BadPaddingException("PKCS #1 블럭 타입 1은 개인키 복호화에 부적당합니다.(PKCS#1 BLOCK TYPE1)");
					}
				} else if (blockType == 2) { // 암호화
					if (publicKey != null) {
						throw new BadPaddingException("PKCS #1 블럭 타입 2는 공개키 복호화에 부적당합니다.(PKCS#1 BLOCK TYPE2)");
					}
				} else {
					throw new BadPaddingException("블럭 타입 " + blockType + "는 PKCS #1 블럭 타입으로 부적당합니다.(PKCS#1 BLOCK TYPE ERROR");
				}

				// 패딩 타입 검사
				if (this.blockType != -1) {
					if (this.blockType != blockType) {
						throw new BadPaddingException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.(PKCS#1 BLOCK TYPE UNKOWN)");
					}
				}

				while (more < len) {
					int nextPad = block[++more] & 0xff;
					if (nextPad == 0) { // 끝검사
						if (more - 1 < 8) {
							throw new BadPaddingException("패딩 문자열은 적어도 8 옥텟트 길이가 되어야 합니다.(OCTET at least 8)");
						}
						byte[] temp = new byte[len - more - 1];
						System.arraycopy(block, more + 1, temp, 0, len - more - 1);

						if (unpadded != null) {
							unpadded = Arrays.copyOf(unpadded, unpadded.length + temp.length);
							System.arraycopy(temp, 0, unpadded, unpadded.length - temp.length, temp.length);
						} else {
							unpadded = new byte[temp.length];
							System.arraycopy(temp, 0, unpadded, 0, temp.length);
						}

						break;
					} else if (more >= len - 1) {
						throw new BadPaddingException("암호화 블럭은 부적당한 포맷을 갖고 있습니다.(BLOCK ERROR-10)");
					} else {
						if (blockType == 1) {
							if (nextPad != 0xff) {
								throw new BadPaddingException("패딩 바이트 " + nextPad + "는 블럭 타입 1에 부적당합니다.(BLOCK ERROR-11)");
							}
						}
					}
				}
				continue;
			}

			if (unpadded != null) {
				unpadded = Arrays.copyOf(unpadded, unpadded.length + block.length);
				System.arraycopy(block, 0, unpadded, unpadded.length - block.length, block.length);
			} else {
				unpadded = new byte[block.length];
				System.arraycopy(block, 0, unpadded, 0, block.length);
			}
		}

		return unpadded;
	}

    // Length in bytes of the RSA modulus, taken from the public key or else the fallback key.
    private int modulusLengthBytes() {
        BigInteger modulus = (publicKey != null) ? publicKey.getModulus() : privateKey.getModulus();
        // Rounds bits up to whole bytes, so 2047 or 2048 bits give 256.
        return (modulus.bitLength() + 7) / 8;
    }
}
