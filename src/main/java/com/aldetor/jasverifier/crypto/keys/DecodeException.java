/*
 * A CryptoException subtype with an optional message and no added state.
 */
package com.aldetor.jasverifier.crypto.keys;

public class DecodeException extends CryptoException {

    public DecodeException() {
        super();
    }

    public DecodeException(String s) {
        super(s);
    }

}
