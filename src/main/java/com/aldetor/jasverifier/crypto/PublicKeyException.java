package com.aldetor.jasverifier.crypto;

/**
 * A public key that cannot be read or built.
 */
@SuppressWarnings("serial")
public class PublicKeyException extends CryptoException {

    public PublicKeyException(String message) {
        super(message);
    }
}
