package com.aldetor.jasverifier.crypto.provider.rsa;

public class RSACipher extends BaseRsaCipher {

	private byte[] unpad(byte[] bytes) throws InvalidPaddingException {
		int totalLen = bytes.length;
		int blockSize = getBlockSize();
		if ((totalLen % blockSize) != 0) {
			throw new InvalidPaddingException("암호화된 메시지가 적절한 길이의 옥텟트를 갖지 않습니다.(BADPADDING EXCEPTION)");
		}

		byte[] unpadded = null;
		int len;

		int blocks = totalLen / blockSize;
		for (int i = 0; i < blocks; i++) {
			byte[] block = new byte[blockSize];
			System.arraycopy(bytes, i * blockSize, block, 0, blockSize);

			block = decryptBlock(block);
			len = block.length;

			if (len >= blockSize) {
				throw new InvalidPaddingException("부적당한 PKCS #1 패딩: 선두 0이 없습니다.(PKCS#1 PADDING)");
			} else if (len < blockSize - 1) {
				// 블럭 타입 0: 패딩 없이 블럭을 그대로 사용
				if (paddingMarker != null) {
					throw new InvalidPaddingException("PKCS #1 블럭 타입 0은 개인키 복호화에 부적당합니다(PKCS#1 BLOCK TYPE).");
				}
				if ((blockTypeMarker != -1) && (blockTypeMarker != 0)) {
					throw new InvalidPaddingException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.(PKCS#1 PADDING-2)");
				}
			} else {
				int more = 0;
				byte blockType = block[more];

				if (blockType == 1) { // 서명
					if (paddingMarker != null) {
						throw new InvalidPaddingException("PKCS #1 블럭 타입 1은 개인키 복호화에 부적당합니다.(PKCS#1 BLOCK TYPE1)");
					}
				} else if (blockType == 2) { // 암호화
					if (secondaryMarker != null) {
						throw new InvalidPaddingException("PKCS #1 블럭 타입 2는 공개키 복호화에 부적당합니다.(PKCS#1 BLOCK TYPE2)");
					}
				} else {
					throw new InvalidPaddingException("블럭 타입 " + blockType + "는 PKCS #1 블럭 타입으로 부적당합니다.(PKCS#1 BLOCK TYPE ERROR");
				}

				// 패딩 타입 검사
				if (blockTypeMarker != -1) {
					if (blockTypeMarker != blockType) {
						throw new InvalidPaddingException("PKCS #1 패딩 타입이 명시된 타입과 일치하지 않습니다.(PKCS#1 BLOCK TYPE UNKOWN)");
					}
				}

				while (more < len) {
					int nextPad = block[++more] & 0xff;
					if (nextPad == 0) { // 끝검사
						if (more - 1 < 8) {
							throw new InvalidPaddingException("패딩 문자열은 적어도 8 옥텟트 길이가 되어야 합니다.(OCTET at least 8)");
						}
						byte[] temp = new byte[len - more - 1];
						System.arraycopy(block, more + 1, temp, 0, len - more - 1);

						if (unpadded != null) {
							unpadded = ArrayUtils.copyOf(unpadded, unpadded.length + temp.length);
							System.arraycopy(temp, 0, unpadded, unpadded.length - temp.length, temp.length);
						} else {
							unpadded = new byte[temp.length];
							System.arraycopy(temp, 0, unpadded, 0, temp.length);
						}

						break;
					} else if (more >= len - 1) {
						throw new InvalidPaddingException("암호화 블럭은 부적당한 포맷을 갖고 있습니다.(BLOCK ERROR-10)");
					} else {
						if (blockType == 1) {
							if (nextPad != 0xff) {
								throw new InvalidPaddingException("패딩 바이트 " + nextPad + "는 블럭 타입 1에 부적당합니다.(BLOCK ERROR-11)");
							}
						}
					}
				}
				continue;
			}

			if (unpadded != null) {
				unpadded = ArrayUtils.copyOf(unpadded, unpadded.length + block.length);
				System.arraycopy(block, 0, unpadded, unpadded.length - block.length, block.length);
			} else {
				unpadded = new byte[block.length];
				System.arraycopy(block, 0, unpadded, 0, block.length);
			}
		}

		return unpadded;
	}
}
