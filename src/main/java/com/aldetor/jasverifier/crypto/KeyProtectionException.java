package com.aldetor.jasverifier.crypto;

/**
 * A protected (password-encrypted) key cannot be encrypted or opened.
 */
public class KeyProtectionException extends CryptoException {
    public KeyProtectionException(String msg) {
        super(msg);
    }
}
