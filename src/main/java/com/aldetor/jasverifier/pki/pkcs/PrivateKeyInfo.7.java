package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import java.io.Serializable;

/** 개인키 정보 */
public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

    /**
     * DER 인코딩된 데이터로부터 개인키를 생성한다.
     *
     * @param data DER 인코딩 개인키 데이터.
     * @return 개인키.
     * @throws KeyFormatException DER 인코딩 파싱 시 오류.
     */
    public static PrivateKey decode(byte[] data) throws KeyFormatException {
        try {
            final ASN1 asn1 = DERCoder.read(data);
            return parseKey(asn1);
        } catch (ASN1Exception e) {
            // Any ASN.1 parse failure is reported as a KeyFormatException.
            throw new KeyFormatException("개인키 정보를 파싱할 수 없습니다.");
        }
    }

    /** 개인키 속성. */
    public Attribute[] getAttributes() {
        // The stored array is returned directly, not a copy.
        return attributes;
    }

    /** 개인키 정보 ASN.1 구조체를 반환한다. */
    public ASN1 toAsn1() {
        return keyInfo.getEncoded();
    }

    @Override
    public boolean equals(Object o) {
        // Any PrivateKey, not only a PrivateKeyInfo, can compare equal, and null fails this check
        // and gives false.
        if (!(o instanceof PrivateKey)) {
            return false;
        }

        // Two keys are equal when their encodings match.
        return EncodingUtil.compareEncodings(getEncoded(), ((PrivateKey) o).getEncoded());
    }
}
