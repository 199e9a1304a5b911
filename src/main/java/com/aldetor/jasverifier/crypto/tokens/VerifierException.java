package com.aldetor.jasverifier.crypto.tokens;

/**
 * Extends BaseVerifierException, whereas VerifierFailure in this package extends CryptoException.
 */
public class VerifierException extends BaseVerifierException {
    public VerifierException() {
    }

    public VerifierException(String message) {
        super(message);
    }
}
