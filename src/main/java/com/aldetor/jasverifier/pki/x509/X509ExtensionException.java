/*
 * Failure thrown by extension decoding and encoding, created with or without a message.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.CryptoException;

public class X509ExtensionException extends CryptoException {

	public X509ExtensionException() {
	}

	public X509ExtensionException(String message) {
		super(message);
	}

}
