/*
 * Models the X.509 subject key identifier extension, holding the raw key identifier bytes. decode
 * fills them from an ASN.1 value, and toASN1 wraps them back into an octet string.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;

/** 소유자 키 식별자(Subject Key Identifier) 구현 클래스 */
public class SubjectKeyID extends X509BasicExtension {

    private byte[] keyId;
    public static final ObjectID OID = new ObjectID("2.5.29.14", "SubjectKeyID");

    /** 기본 생성자 */
    public SubjectKeyID() {
    }

    /**
     * 생성자
     *
     * @param keyIdentifier 키 식별자
     */
    public SubjectKeyID(byte[] keyIdentifier) {
        this.keyId = keyIdentifier;
    }

    @Override
    public ObjectID getObjectID() {
        return OID;
    }

    @Override
    public void decode(ASN1 value) {
        // The cast assumes the decoded value carries a byte array, as an octet string does; any
        // other content type throws ClassCastException.
        keyId = (byte[]) value.getValue();
    }

    @Override
    public ASN1 toASN1() {
        return new OctetString(keyId);
    }

    public void setKeyId(byte[] keyIdentifier) {
        keyId = keyIdentifier;
    }

    /**
     * 이 객체에 포함된 키 식별자를 얻는다.
     *
     * @return 키 식별자
     */
    public byte[] getKeyId() {
        return keyId;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the shared OID, so all instances hash equally whatever their
        // key identifier.
        return OID.hashCode();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Renders the identifier bytes as hex after the label.
        sb.append("소유자 키 식별자: " + Pem.toHex(keyId));
        return sb.toString();
    }
}
