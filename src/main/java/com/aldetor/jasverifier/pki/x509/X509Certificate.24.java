package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.util.Fingerprint;
import java.io.Serializable;

/**
 * X.509 인증서 객체.
 */
public class X509Certificate extends BaseCertificate implements ASN1Structure, Serializable {

    /**
     * 인증서 정보의 텍스트 표현을 반환한다.
     *
     * @param verbose 확장필드 전체 표현 포함 여부
     * @return 텍스트 표현
     */
    public String describe(boolean verbose) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("버전: X.509 v" + version + "\n");

        // 일련번호
        if (serialNumber != null)
            buffer.append("일련번호: " + serialNumber + "\n");

        // 서명 알고리즘
        if (signatureAlgorithm != null) {
            try {
                buffer.append("서명 알고리즘: " + signatureAlgorithm.getName() + "\n");
            } catch (Exception e) {
                // Any failure from getName() is rethrown unchecked, keeping only its toString()
                // text, so describe() stops instead of leaving out the algorithm line.
                throw new RuntimeException(e.toString());
            }
        }

        // 발급자
        if (issuer != null)
            buffer.append("발급자: " + issuer + "\n");

        // 유효 기간
        if (notBefore != null)
            buffer.append("유효기간 시작시각: " + notBefore + "\n");
        if (notAfter != null)
            buffer.append("유효기간 종료시각: " + notAfter + "\n");

        // 소유자
        if (subject != null)
            buffer.append("소유자: " + subject + "\n");

        // Appended as is, with no label or newline added here.
        if (signatureValue != null)
            buffer.append(signatureValue.toString());

        // 발급자 UID
        if (issuerUid != null)
            buffer.append("발급자 UID: " + issuerUid + "\n");

        // 소유자 UID
        if (subjectUid != null)
            buffer.append("소유자 UID: " + subjectUid + "\n");

        // 확장 영역
        buffer.append("\n");
        // The else belongs to the inner if. When extensions is null, only the blank line is
        // written. Otherwise verbose prints the full extension text and non-verbose prints only
        // describe() as a count.
        if (extensions != null)
            if (verbose)
                buffer.append(extensions);
            else
                buffer.append("확장필드: " + extensions.describe() + "개\n");

        // fingerprint
        buffer.append("인증서 Fingerprint: " + Fingerprint.format(getEncoded()) + "\n");

        return buffer.toString();
    }

}
