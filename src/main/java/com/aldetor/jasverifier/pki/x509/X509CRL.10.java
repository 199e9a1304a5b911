package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * An X.509 certificate revocation list.
 */
public class X509CRL extends CRLBase implements ASN1Structure {
    /**
     * Retrieves the ASN.1 form of the certificate revocation list data.
     * 
     * @return the ASN.1 object.
     */
    public ASN1 toASN1() {
        return crlData.toASN1();
    }

    /**
     * Retrieves the encoded certificate revocation list data.
     * 
     * @return the encoded bytes.
     */
    public byte[] getTbsCertList() {
        // These bytes come from crlData, the same source that toASN1 and writeTo use.
        return crlData.getEncoded();
    }

    /**
     * Writes the encoded certificate revocation list data to a stream.
     * 
     * @param stream The stream to write the encoded data to.
     * @throws IOException if writing to the stream fails.
     */
    public void writeTo(OutputStream stream) throws IOException {
        crlData.encodeTo(stream);
    }

    /**
     * Adds a revoked certificate to this certificate revocation list, keyed by its serial number.
     * 
     * @param certificate The revoked X.509 certificate.
     * @param revocationDate A revocation date.
     */
    public void addRevokedCertificate(X509Certificate certificate, Date revocationDate) {
        // Serial numbers are the keys, so adding a certificate whose serial is already present
        // replaces that entry and its revocation date. A null certificate throws
        // NullPointerException here.
        revokedCertificates.put(certificate.getSerialNumber(), new RevokedCertificate(certificate, revocationDate));
    }

}
