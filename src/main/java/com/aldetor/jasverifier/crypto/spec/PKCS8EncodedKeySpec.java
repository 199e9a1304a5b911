package com.aldetor.jasverifier.crypto.spec;

public class PKCS8EncodedKeySpec extends EncodedKeySpec {

    private byte[] encodedKey;

    public PKCS8EncodedKeySpec(byte[] key) {
        this.encodedKey = key;
    }

    @Override
    public byte[] getEncoded() {
        return encodedKey;
    }

    /**
     * Final, so every subclass reports the same PKCS#8 format name.
     */
    @Override
    public final String getFormat() {
        return "PKCS#8";
    }
}
