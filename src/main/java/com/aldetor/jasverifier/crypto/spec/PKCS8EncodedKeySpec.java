/*
 * Holds a PKCS#8-encoded key byte array as a standard key spec.
 */
package com.aldetor.jasverifier.crypto.spec;

public class PKCS8EncodedKeySpec extends java.security.spec.PKCS8EncodedKeySpec {

    private byte[] encodedKey;

    public PKCS8EncodedKeySpec(byte[] key) {
        super(key);
        this.encodedKey = key;
    }

    @Override
    public byte[] getEncoded() {
        // Returns the array passed to the constructor itself, so changes to it are shared with the
        // caller.
        return encodedKey;
    }
}
