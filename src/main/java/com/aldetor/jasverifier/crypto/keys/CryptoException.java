package com.aldetor.jasverifier.crypto.keys;

import java.security.GeneralSecurityException;

/**
 * Shared parent of VerifierException, DecodeException and SignatureException, and itself a
 * GeneralSecurityException.
 */
public class CryptoException extends GeneralSecurityException {

    public CryptoException() {
        super();
    }

    public CryptoException(String s) {
        super(s);
    }

}
