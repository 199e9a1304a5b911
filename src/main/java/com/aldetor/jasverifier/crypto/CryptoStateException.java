package com.aldetor.jasverifier.crypto;

import java.security.GeneralSecurityException;

/**
 * Subtype of {@link GeneralSecurityException}.
 */
public class CryptoStateException extends GeneralSecurityException {

	public CryptoStateException() {

	}

	/**
	 * Hands the message to the GeneralSecurityException constructor that takes a String.
	 */
	public CryptoStateException(String message) {
		super(message);
	}

}
