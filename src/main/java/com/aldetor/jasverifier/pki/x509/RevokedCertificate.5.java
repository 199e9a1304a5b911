package com.aldetor.jasverifier.pki.x509;

/**
 * An X.509 certificate entry in a certificate revocation list.
 */
public class RevokedCertificate extends CertificateEntry {

    @Override
    public byte[] getExtensionValue(final String oid) {
        // A null extension set means no extensions, so every lookup returns null.
        if (extensionSet == null) {
            return null;
        } else {
            return extensionSet.getExtensionValue(oid);
        }
    }

    @Override
    public boolean isCritical() {
        // With no extension set, the entry reports no critical extensions.
        if (extensionSet == null) {
            return false;
        } else {
            return extensionSet.checkCritical();
        }
    }

    @Override
    public boolean hasExtensions() {
        if (extensionSet == null) {
            return false;
        } else {
            return extensionSet.hasExtensions();
        }
    }
}
