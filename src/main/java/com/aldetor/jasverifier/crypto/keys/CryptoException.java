package com.aldetor.jasverifier.crypto.keys;

import com.aldetor.jasverifier.crypto.BaseException;

/**
 * Shared parent of VerifierException, DecodeException and SignatureException, and itself a
 * BaseException.
 */
public class CryptoException extends BaseException {

    public CryptoException() {
        super();
    }

    public CryptoException(String s) {
        super(s);
    }

}
