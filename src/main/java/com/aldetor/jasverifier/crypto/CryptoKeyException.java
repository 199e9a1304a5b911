/*
 * Checked exception that any handler of CryptoOperationException also catches.
 */
package com.aldetor.jasverifier.crypto;

/**
 * Subtype of {@link CryptoOperationException}.
 */
public class CryptoKeyException extends CryptoOperationException {

    /**
     * Leaves the message null.
     */
    public CryptoKeyException() {

    }

    public CryptoKeyException(String message) {
        super(message);
    }

}
