package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.Name;
import java.math.BigInteger;

public class X509CRL extends X509Object implements ASN1Structure {

    /**
     * Reads component 0 of crlAsn1 as the TBS list. Fixed order: optional version, signature
     * algorithm, issuer, thisUpdate, then optional items. Any other tag makes the parse fail.
     */
    private void parse() throws X509CRLException {
        int i = 0;
        try {
            tbsCertList = new ASN1Info(crlAsn1.getComponent(0));
            ASN1 asn = tbsCertList.getComponent(i);
            // the version field is optional; it is kept one-based
            if (asn.isType(ASN1Type.INTEGER)) {
                version = ((BigInteger) asn.getValue())
                        .intValue();
                // An encoded INTEGER 1 is stored as version 2. With no INTEGER the version field
                // is left as it was.
                version++;
                i++;
            }
            // i is 1 when a version was read and 0 otherwise, so later fields shift by one.
            signatureAlgorithm = new AlgorithmID(tbsCertList.getComponent(i++));
            issuer = new Name(tbsCertList.getComponent(i++));
            thisUpdate = new ChoiceOfTime(tbsCertList.getComponent(i++));
            // Trailing items are told apart by type, not position. A repeated nextUpdate or
            // extensions replaces the earlier one.
            for (; i < tbsCertList.getComponentCount(); i++) {
                ASN1 asn1 = tbsCertList.getComponent(i);
                if (asn1.isType(ASN1Type.SEQUENCE)) {
                    parseRevokedCertificates(asn1);
                } else if (asn1.isType(ASN1Type.CONTEXT_SPECIFIC)) {
                    // only the [0] tag (CRL extensions) is accepted
                    if (asn1.getTag()
                            .getNumber()
                            != 0) {
                        throw new X509CRLException("\uc54c \uc218 \uc5c6\ub294 CRL \ud3ec\ub9f7\uc785\ub2c8\ub2e4.");
                    }
                    // The [0] tag wraps the extensions, so its inner value is parsed.
                    extensions = new X509Extensions((ASN1) asn1.getValue());
                } else {
                    if (!asn1.isType(ASN1Type.UTC_TIME)
                            && !asn1.isType(ASN1Type.GENERALIZED_TIME)) {
                        throw new X509CRLException("\uc54c \uc218 \uc5c6\ub294 CRL \ud3ec\ub9f7\uc785\ub2c8\ub2e4.");
                    }
                    nextUpdate = new ChoiceOfTime(tbsCertList.getComponent(i));
                }
            }
            return;
        } catch (ASN1Exception e) {
            // Only the message is kept; the cause is not chained.
            throw new X509CRLException(e.getMessage());
        } catch (X509ExtensionException e) {
            throw new X509CRLException(e.getMessage());
        }
    }
}
