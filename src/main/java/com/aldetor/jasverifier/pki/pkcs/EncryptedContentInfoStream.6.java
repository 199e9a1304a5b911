package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.crypto.spec.IvParameterSpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;

/**
 * 암호화된 내용 정보(Encrypted Content Information, ECI) 스트림 클래스
 */
public class EncryptedContentInfoStream {

	/** 내용 정보에서 이니셜 벡터를 읽어 암호를 초기화 */
	public void initCipher(ContentKey enc) throws ContentParseException,
			KeyAccessException, PKCSException {
		ASN1 contentinfo;
		IvParameterSpec iv = null;
		try {
			contentinfo = readContentInfo();
			// Any failure reading the content info or IV, including an IV that is not a byte[],
			// becomes a PKCSException and the original cause is dropped.
			iv = new IvParameterSpec((byte[]) contentinfo.getIv());
		} catch (Exception e) {
			throw new PKCSException("\uc54c\uace0\ub9ac\uc998 \ub9e4\uac1c\ubcc0\uc218\ub97c \uc5bb\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
		}
		try {
			// This runs only once an IV has been read. A ParameterException becomes a
			// PKCSException, and other exceptions propagate unchanged.
			initCipherWithIv(enc, iv);
		} catch (ParameterException e) {
			throw new PKCSException("\uc798\ubabb\ub41c \uc54c\uace0\ub9ac\uc998 \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4.");
		}

	}

	/** 모드 값 설정 */
	public void setMode(int i) {
		mode = i;
	}

}
