package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1Info;

/**
 * PKCS #8 개인키 정보를 표현하는 추상 클래스이다.
 */
public abstract class PrivateKeyInfo implements java.io.Serializable,
        com.aldetor.jasverifier.crypto.PrivateKey,
        com.aldetor.jasverifier.pki.asn1.ASN1Structure {
    /**
     * 주어진 {@link java.io.InputStream <tt>InputStream</tt>} 를
     * 이용하여, {@link com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo
     * <tt>PrivateKeyInfo</tt>} 객체를 생성한다.
     * @param in
     *            비공개 키 정보가 인코딩된 <tt>InputStream</tt>
     * @throws com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfoException
     *             인자가 정확하지 않은 경우
     * @throws java.io.IOException
     *             (넓은 의미의) 입출력 관련 문제가 발생한 경우
     */
    public PrivateKeyInfo(java.io.InputStream in) throws PrivateKeyInfoException,
            java.io.IOException {
        try {
            info = new ASN1Info(in);
            parse();
        } catch (com.aldetor.jasverifier.pki.asn1.ASN1Exception ex) {
            // Any ASN1Exception from decoding or from parse() surfaces here as a
            // PrivateKeyInfoException whose message carries ex.toString(). Callers then see only
            // that type and IOException.
            throw new PrivateKeyInfoException("개인키 정보가 없습니다: "+ex.toString());
        }
    }
    /**
     * 주어진 바이트 배열을 이용하여, {@link PrivateKeyInfo
     * <tt>PrivateKeyInfo</tt>} 객체를 생성한다.
     * @param in
     *            비공개 키 정보가 인코딩된 바이트 배열
     * @throws com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfoException
     *             배열이 정확하지 않은 경우
     */
    public PrivateKeyInfo(byte[] in) throws PrivateKeyInfoException {
        try {
            info = new ASN1Info(in);
            parse();
        } catch (com.aldetor.jasverifier.pki.asn1.ASN1Exception ex) {
            // As in the stream constructor, decoding and parse() failures reach callers only as
            // PrivateKeyInfoException.
            throw new PrivateKeyInfoException("개인키 정보가 없습니다: "+ex.toString());
        }
    }
    /**
     * {@link com.aldetor.jasverifier.pki.asn1.Attribute <tt>Attribute</tt>}
     * 를 더한다.
     * @param a
     *            추가할 <tt>Attribute</tt> 개체
     */
    public void addAttribute(com.aldetor.jasverifier.pki.asn1.Attribute a) {
        if (attributes == null) attributes = new com.aldetor.jasverifier.pki.asn1.Attribute[1];
        else {
            // Each call copies into an array exactly one longer, so the earlier entries keep their
            // order.
            com.aldetor.jasverifier.pki.asn1.Attribute[] tmp = new com.aldetor.jasverifier.pki.asn1.Attribute[attributes.length+1];
            System.arraycopy(attributes, 0, tmp, 0, attributes.length);
            attributes = tmp;
        }
        // The new attribute takes the last slot. For example, with two existing attributes it goes
        // at index 2, and a null argument is stored as given.
        attributes[attributes.length-1] = a;
    }

}
