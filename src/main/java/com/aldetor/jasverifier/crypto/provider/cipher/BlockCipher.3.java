package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.SecureRandom;

/**
 * <p>
 * BLOCK Cipher의 기본이 되는 추상 클래스 입니다.
 * </p>
 * 
 */
public abstract class BlockCipher extends CipherBase {

	/**
	 * 암호화 또는 해독화 모드를 설정합니다.
	 * 파라미터 예외는 무시됩니다.
	 * 
	 * @param opmode Cipher.ENCRYPT_MODE 또는 Cipher.DECRYPT_MODE
	 * @param key 키
	 */
	@Override
	public void engineInit(int opmode, CipherKey key, SecureRandom random)
		throws InvalidCipherKeyException {
		
		// Mode is stored first, so it stays set even when engine init throws.
		this.mode = opmode;
		try {
			// Null parameters are passed, so the engine is set up from the key alone; a parameter
			// exception is swallowed while key exceptions still reach the caller.
			this.engine.init(opmode, key, null, random);
			return;
		} catch (InvalidCipherParameterException ex) {
			return;
		}
	}

	/**
	 * 아무 작업도 하지 않습니다.
	 * 
	 * @param opmode Cipher.ENCRYPT_MODE 또는 Cipher.DECRYPT_MODE
	 * @param key 키
	 * @param params 초기화 파라미터
	 */
	@Override
	public void engineInit(int opmode, CipherKey key, CipherParameters params,
		SecureRandom random) throws InvalidCipherKeyException, InvalidCipherParameterException {}

	/**
	 * 알고리즘 파라미터를 구합니다.
	 * 
	 * @return 항상 null
	 */
	@Override
	public CipherParameters engineGetParameters() {
		return null;
	}

	@Override
	public void setPadding(String padClass) throws CipherPaddingException {
		// Names match ignoring case.
		if (padClass.equalsIgnoreCase("PKCS5Padding")) {
			this.padding = new PKCS5Padding(blockSize);
			return;
		}
		if (padClass.equalsIgnoreCase("NoPadding")) {
			// A null padding field stands for NoPadding.
			this.padding = null;
			return;
		}
		throw new CipherPaddingException("\ud328\ub529 " + padClass + "\uc774 \uad6c\ud604\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
	}

}
