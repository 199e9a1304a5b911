/*
 * Exception for transform failures, built with or without a message on CryptoException.
 */
package com.aldetor.jasverifier.crypto;

public class TransformException extends CryptoException {
    public TransformException() {}

    public TransformException(String message) {
        super(message);
    }
}
