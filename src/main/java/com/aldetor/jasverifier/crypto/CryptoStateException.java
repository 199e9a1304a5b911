package com.aldetor.jasverifier.crypto;

/**
 * Subtype of {@link BaseCryptoException}.
 */
public class CryptoStateException extends BaseCryptoException {

	public CryptoStateException() {

	}

	/**
	 * Hands the message to the BaseCryptoException constructor that takes a String.
	 */
	public CryptoStateException(String message) {
		super(message);
	}

}
