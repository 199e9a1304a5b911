package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ObjectID;

public class RevokedCertificate extends CertificateEntryBase {

    public void addExtension(X509BasicExtension extension)
            throws X509ExtensionException {
        // Created only on the first add; entries without extensions keep null, which hasExtension
        // reports as false.
        if (this.extensions == null) {
            this.extensions = new X509Extensions();
        }
        this.extensions.add(extension);
    }

    public boolean hasExtension(ObjectID id) {
        if (this.extensions == null) {
            return false;
        }
        return this.extensions.containsOid(id);
    }

    public void clearExtensions() {
        // Clearing leaves an empty container in place rather than resetting it to null.
        if (this.extensions != null) {
            this.extensions.clear();
        }
    }
}
