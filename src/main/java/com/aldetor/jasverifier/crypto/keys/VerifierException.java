/*
 * Another CryptoException subtype that adds no fields, only the constructors that take a message.
 */
package com.aldetor.jasverifier.crypto.keys;

public class VerifierException extends CryptoException {

    public VerifierException() {
        super();
    }

    public VerifierException(String s) {
        super(s);
    }

}
