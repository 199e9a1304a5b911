package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.util.Enumeration;

/**
 * Class to Hold the extensions in an X509 Certificate.
 */
public class X509Extensions {

    /**
     * Return a collection of the object identifiers of the extensions.
     */
    public ObjectIDCollection copyExtensions() {
        // A new set is filled, so changing the result leaves this table untouched.
        ObjectIDSet ret = new ObjectIDSet();
        for (Enumeration keys = extensions.keys(); keys.hasMoreElements(); ) {
            ret.add(keys.nextElement());
        }
        return ret;
    }

    /**
     * Checks if the X.509 Extension contains an unknown extension marked as critical
     *
     * @return true if an unknown extension is marked as a critical extension
     */
    public boolean hasUnsupportedCriticalExtension() {
        try {
            for (Enumeration keys = criticalExtensions.keys(); keys.hasMoreElements(); ) {
                Object oid = keys.nextElement();
                Extension extension = this.getExtension((ObjectID) oid);
                if (extension instanceof UnknownExtension)
                    return true;
            }
            return false;
        } catch (X509ExtensionException e) {
            // Any critical extension that fails to decode counts as unsupported, so the check
            // returns true.
            return true;
        }
    }

    /**
     * Get the value of a certificate extension by oid.
     */
    public byte[] getExtensionValue(String oid) {
        // Critical extensions are searched first, so their value wins if an oid is in both tables;
        // null means neither holds it.
        Object ret = criticalExtensions.get(new ObjectID(oid));
        if (ret != null)
            return (byte[]) ret;
        ret = extensions.get(new ObjectID(oid));
        if (ret != null)
            return (byte[]) ret;
        return null;
    }
}
