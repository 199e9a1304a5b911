package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.util.Enumeration;

/**
 * X.509 인증서 폐지 리스트(CRL) 클래스
 */
public class X509CRL extends CrlBase implements ASN1Structure {

    /**
     * Builds readable CRL text; with detail it lists full extensions and every revoked entry,
     * otherwise only an extension summary and the revoked count.
     */
    public String describe(boolean detail) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("버전: X.509 v" + version + " CRL\n");
        buffer.append("서명 알고리즘: " + signatureAlgorithm.toString() + "\n");
        buffer.append("발급자: " + issuer.toString() + "\n");
        buffer.append("현재 갱신시각: " + thisUpdate.toString() + "\n");

        // nextUpdate is optional, so its line is left out when null.
        if (nextUpdate != null) {
            buffer.append("다음 갱신시각: " + nextUpdate.toString() + "\n");
        }

        if (extensions != null) {
            if (detail) {
                buffer.append(extensions);
            } else {
                buffer.append("확장필드: " + extensions.describe());
            }
        }

        if (detail == true) {
            // Entries are numbered from 1 in enumeration order.
            int count = 1;

            Enumeration e = revokedCertificates.elements();
            while (e.hasMoreElements()) {
                buffer.append(count + ": " + ((RevokedCertificate) e.nextElement()).describe(detail));
                count++;
            }
        } else {
            buffer.append("현재 CRL은 " + revokedCertificates.size()
                    + " 개의 폐지된 인증서를 포함하고 있습니다.");
        }
        return buffer.toString();
    }

}
