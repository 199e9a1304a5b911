package com.aldetor.jasverifier.crypto.tokens;

import java.security.GeneralSecurityException;

/**
 * Extends GeneralSecurityException, whereas VerifierFailure in this package extends CryptoException.
 */
public class VerifierException extends GeneralSecurityException {
    public VerifierException() {
    }

    public VerifierException(String message) {
        super(message);
    }
}
