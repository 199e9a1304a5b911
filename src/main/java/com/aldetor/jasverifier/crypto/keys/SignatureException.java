/*
 * It shares its simple name with java.security.SignatureException, so watch the imports when
 * catching.
 */
package com.aldetor.jasverifier.crypto.keys;

public class SignatureException extends CryptoException {

    public SignatureException() {
        super();
    }

    public SignatureException(String s) {
        super(s);
    }

}
