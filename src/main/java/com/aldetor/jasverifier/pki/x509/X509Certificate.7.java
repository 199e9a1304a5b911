package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * Accessors read fields inherited from BaseCertificate without validating them.
 */
public class X509Certificate extends BaseCertificate implements ASN1Structure, Serializable {

    @Override
    public Date getNotBefore() {
        return this.notBefore.getDate();
    }

    @Override
    public Date getNotAfter() {
        return this.notAfter.getDate();
    }

    @Override
    public BigInteger getSerialNumber() {
        // BigInteger is immutable, so callers cannot change the stored serial number.
        return this.serialNumber;
    }

    @Override
    public String getSigAlgName() {
        return this.signatureAlgorithm.getName();
    }
}
