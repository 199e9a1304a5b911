package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

/**
 * X.509 인증서폐지목록을 나타냅니다.
 */
public class X509CRL extends X509Object implements ASN1Structure {

    /**
     * Signature algorithm, issuer, thisUpdate and nextUpdate must all be set before encoding, or a
     * CRLException is thrown.
     */
    private void encode() throws CRLException {
        if (signatureAlgorithm == null)
            throw new CRLException("\uc11c\uba85 \uc54c\uace0\ub9ac\uc998\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (issuer == null)
            throw new CRLException("\ubc1c\uae09\uc790\uac00 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (thisUpdate == null)
            throw new CRLException("\ud604\uc7ac \uac31\uc2e0\uc2dc\uac01\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        if (nextUpdate == null)
            throw new CRLException("\ub2e4\uc74c \uac31\uc2e0\uc2dc\uac01\uc774 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
        // 확장이 있으면 v2 로 인코딩합니다.
        if (extensions != null)
            version = 2;

        try {
            SEQUENCE tbsSeq = new SEQUENCE();
            // The version field is written only for v2 and above, and it holds the version minus
            // one, so version 2 is encoded as INTEGER 1.
            if (version > 1)
                tbsSeq.add(new INTEGER(version - 1));
            tbsSeq.add(signatureAlgorithm.toASN1Object());
            tbsSeq.add(issuer.toASN1Object());
            tbsSeq.add(thisUpdate.toASN1Time());
            if (nextUpdate != null)
                tbsSeq.add(nextUpdate.toASN1Time());
            // An empty revocation list is left out of the sequence.
            if (revokedCertificates.size() > 0)
                tbsSeq.add(nextUpdate());
            // Extensions go under context tag [0].
            if (extensions != null)
                tbsSeq.add(new ConSpec(0, extensions.toASN1Sequence()));

            asn1Info = new ASN1Info(tbsSeq);

        } catch (ASN1Exception e) {
            // Only the exception message is carried into the CRLException.
            throw new CRLException(e.getMessage());
        } catch (X509ExtensionException e) {
            throw new CRLException(e.getMessage());
        }
    }
}
