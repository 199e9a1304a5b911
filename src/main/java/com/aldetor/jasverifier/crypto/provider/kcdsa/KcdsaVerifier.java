package com.aldetor.jasverifier.crypto.provider.kcdsa;

import java.math.BigInteger;

/**
 * KCDSA 전자서명 검증을 지원하기 위한 인터페이스
 */
public interface KcdsaVerifier {

	void initialize(boolean isSign, Object key);

	/**
	 * KCDSA 전자서명 계산에 필요한 필드를 추출
	 */
	Object[] decode(byte[] encodedSignature);

	/**
	 * KCDSA 전자서명 검증
	 */
	boolean verify(byte[] encodedSignature, byte[] message, BigInteger value);
}
