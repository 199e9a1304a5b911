package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;

import java.math.BigInteger;

import com.aldetor.jasverifier.crypto.asn1.Asn1Object;

/**
 * CRL entry.
 * 
 * <pre>
 *     RevokedCertificate ::= SEQUENCE {
 * 		    userCertificate         CertificateSerialNumber,
 * 		    revocationDate          Time,
 * 		    crlEntryExtensions      Extensions OPTIONAL
 * 	    }
 * </pre>
 * 
 */
public class RevokedCertificate extends Asn1Object {

    /**
     * Certificate's serial number.
     */
    private BigInteger userCertificate;

    /**
     * The date revocation is effective.
     */
    private ChoiceOfTime revocationDate;

    /**
     * A sequence of one or more CRL entry extensions.
     */
    private X509Extensions crlEntryExtensions;

}
