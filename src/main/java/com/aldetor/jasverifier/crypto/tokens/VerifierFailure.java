package com.aldetor.jasverifier.crypto.tokens;

import com.aldetor.jasverifier.crypto.CryptoException;

/**
 * Extends CryptoException, not GeneralSecurityException as VerifierException does.
 */
public class VerifierFailure extends CryptoException  {
    public VerifierFailure() {
    }

    public VerifierFailure(String message) {
        super(message);
    }
}
