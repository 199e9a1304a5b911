package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.spec.InvalidKeySpecException;
import com.aldetor.jasverifier.crypto.spec.PKCS8EncodedKeySpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.SET;
import java.io.Serializable;

/**
 * PrivateKeyInfo ::= SEQUENCE {
 *     version         INTEGER,
 *     algorithm       AlgorithmIdentifier,
 *     PrivateKey      OCTET STRING,
 *     attributes      [0] Attributes OPTIONAL
 * }
 * AlgorithmIdentifier ::= SEQUENCE {
 *     algorithm       OBJECT IDENTIFIER,
 *     parameters      ANY DEFINED BY algorithm OPTIONAL
 * }
 */
public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

    /** PrivateKeyInfo을 패턴별 알고리즘 및 데이터 파싱 */
    public static PrivateKey fromASN1(ASN1 asn) throws KeyInfoException {
        // Declared outside the try so the handlers below can put the algorithm's name in their
        // messages.
        AlgorithmID algorithm = null;
        try {
            // PKCS#8 스펙키 생성
            final PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(DERCoder.getEncoded(asn));
            // 개인키 속성값
            byte[] attributes = null;
            // attributes 필드가 있는 경우
            if (asn.size() == 4) {
                // Index 3 is the optional [0] attributes field, after version, algorithm and key.
                final ASN1 bagAttr = asn.getChild(3); // attributes 추출
                // Attributes are read only when there is exactly one attribute carrying exactly
                // one value. Any other shape leaves them null, and the key is built without them.
                if (bagAttr.size() == 1) {
                    final ASN1 obj = bagAttr.getChild(0); // 첫 번째 속성 추출
                    if (obj.size() == 2) {
                        final SET bit = (SET) obj.getChild(1); // 속성 값 SET
                        if (bit.size() == 1) {
                            final BitString value = (BitString) bit.getChild(0); // BIT STRING 값
                            if (value != null)
                                attributes = (byte[]) value.getBytes();// 바이트배열 얻기
                        }
                    }
                }
            }
            // 알고리즘 식별자 추출
            algorithm = new AlgorithmID(asn.getChild(1));
            // The spec holds the whole DER encoding, attributes included. The extracted bit string
            // is also passed on its own.
            return PrivateKeyFactory.getInstance(algorithm.getImplementationName(), "hsjpki")
                    .generatePrivate(spec, attributes);
        } catch (final SpecException e) {
            throw new KeyInfoException(algorithm.getName()
                    + " 공개키 알고리즘의 구현이 없습니다.");
        } catch (final DERException e) {
            throw new KeyInfoException(algorithm.getName()
                    + "에 대한 hsjpki 제공자가 없습니다.");
        } catch (final InvalidKeySpecException e) {
            // Bad key data and bad ASN.1 structure both produce the same parse error.
            throw new KeyInfoException("개인키 정보를 파싱할 수 없습니다.");
        } catch (final ASN1Exception e) {
            throw new KeyInfoException("개인키 정보를 파싱할 수 없습니다.");
        }
    }
}
