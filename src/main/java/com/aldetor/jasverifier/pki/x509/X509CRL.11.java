package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.math.BigInteger;
import java.util.Enumeration;

public class X509CRL extends RevokedCertificateTable implements ASN1Structure {

    /**
     * Entries are keyed by serial number, so adding a certificate whose serial is already present
     * replaces the earlier entry.
     */
    public void add(RevokedCertificate cert) {
        revokedCertificates.put(cert.getSerialNumber(), cert);
    }

    public Enumeration elements() {
        return this.revokedCertificates.elements();
    }

    /**
     * Returns false when no entry has this serial number.
     */
    public boolean removeBySerialNumber(BigInteger serialNumber) {
        if (this.revokedCertificates.remove(serialNumber) != null) {
            return true;
        }
        return false;
    }

    public void clear() {
        this.revokedCertificates.clear();
    }

}
