package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.CRLBase;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.math.BigInteger;
import java.util.Date;

/**
 * An X.509 certificate revocation list.
 */
public class X509CRL extends AbstractCRL implements ASN1Structure {

    @Override
    public CRLBase getCRL() {
        return crl;
    }

    @Override
    public Date getThisUpdate() {
        return thisUpdate.getDate();
    }

    @Override
    public Date getNextUpdate() {
        return nextUpdate.getDate();
    }

    /**
     * Lookup by serial number is passed to findRevokedCertificate unchanged, so null or unlisted
     * serials get whatever that method returns.
     */
    @Override
    public RevokedCertificate getRevokedCertificate(BigInteger sn) {
        return findRevokedCertificate(sn);
    }

}
