/*
 * Checked exception, created either bare or with a message passed up to Exception's constructor.
 */
package com.aldetor.jasverifier.crypto;

/**
 * <b>Crypto Exception</b>
 *
 * <p>Cryptography exception.</p>
 */
@SuppressWarnings("serial")
public class CryptoException extends Exception {
    public CryptoException() {
    }

    public CryptoException(String message) {
        super(message);
    }
}
