package com.aldetor.jasverifier.crypto;

/**
 * Unchecked: a private key info that cannot be parsed or encoded.
 */
public class PrivateKeyInfoException extends RuntimeException {
    public PrivateKeyInfoException(String msg) {
        super(msg);
    }
}
