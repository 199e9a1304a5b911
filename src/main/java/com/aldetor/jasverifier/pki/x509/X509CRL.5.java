package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import java.util.Enumeration;

public class X509CRL
    extends X509Structure
    implements ASN1Structure {

    // Reads the revoked certificates from an ASN.1 sequence into the
    // certificate table, keyed by serial number.
    private void parseRevokedCertificates(ASN1 asn) throws X509Exception, ASN1Exception {
        // If one entry fails to parse, the loop stops and the entries before it stay in the table.
        for (int i = 0; i < asn.size(); i++) {
            final RevokedCertificate rc = new RevokedCertificate(asn.get(i));

            // A later entry with the same serial number replaces the earlier one, so duplicates
            // keep only the last.
            revokedCertificateTable.put(rc.getSerialNumber(), rc);
        }
    }

    // Writes the certificate table back out as an ASN.1 sequence.
    private ASN1 toASN1() throws X509Exception {
        final SEQUENCE revokedCertificates = new SEQUENCE();

        // An empty table yields an empty SEQUENCE.
        for (final Enumeration e = revokedCertificateTable.elements(); e.hasMoreElements(); ) {
            final RevokedCertificate rc = ((RevokedCertificate) e.nextElement());

            revokedCertificates.add(rc.toASN1());
        }

        return revokedCertificates;
    }
}
