package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import java.io.Serializable;

public class X509Certificate extends CertificateBase implements
        ASN1Structure, Serializable {

    /**
     * Adds an extension to the extensions of the certificate.
     * @param extension - A X.509 basic extension
     * @throws X509ExtensionException
     */
    public void addExtension(final X509BasicExtension extension) throws X509ExtensionException {
        // The container is created on the first add, so a certificate without extensions keeps it
        // null.
        if (extensions == null) {
            extensions = new X509Extensions();
        }
        extensions.add(extension);
    }

    /**
     * Returns true if extension exists.
     * @param oid - The object ID of the searched extension
     * @return true - if extension exists in certificate, otherwise false
     */
    public boolean hasExtension(final ObjectID oid) {
        // Null means nothing was ever added, so every lookup answers false.
        if (extensions == null) {
            return false;
        }
        return extensions.contains(oid);
    }
}
