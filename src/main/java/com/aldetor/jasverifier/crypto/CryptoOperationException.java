package com.aldetor.jasverifier.crypto;

/**
 * Checked exception base for the crypto package.
 */
public class CryptoOperationException extends Exception {

    /**
     * Checked, so callers must declare or handle it; the message stays null here.
     */
    public CryptoOperationException() {

    }

    public CryptoOperationException(String message) {
        super(message);
    }

}
