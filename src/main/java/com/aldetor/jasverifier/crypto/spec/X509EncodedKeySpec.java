package com.aldetor.jasverifier.crypto.spec;

/**
 * X509 형식으로 부호화된 키를 담기 위한 스펙
 */
public class X509EncodedKeySpec extends java.security.spec.X509EncodedKeySpec {
    private byte[] encoded;

    public X509EncodedKeySpec(byte[] encodedKey) {
        super(encodedKey);
        // The caller's array is stored as is, so later writes to it show through getEncoded.
        this.encoded = encodedKey;
    }

    /* (non-Javadoc)
     * @see EncodedKeySpec#getEncoded()
     */
    @Override
    public byte[] getEncoded() {
        // The same array is returned, not a copy.
        return encoded;
    }

}
