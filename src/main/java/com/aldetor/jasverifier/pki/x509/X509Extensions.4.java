package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.util.Enumeration;

public class X509Extensions {

    /**
     * Returns the number of extensions present.
     */
    public int size() {
        // This adds the two map sizes, so an ID held in both maps is counted twice.
        return extensions.size() + defaultExtensions.size();
    }

    /**
     * Returns the extension instance for a given object ID.
     * @param id Object ID.
     * @return Extension instance, which will be <CODE>null</CODE> if no object
     *         for provided ID exists.
     */
    public X509BasicExtension getExtension(ObjectID id) throws X509ExtensionInitException {
        byte[] extdata;
        boolean isCustom = true;
        // Try to get custom extension first
        extdata = (byte[])extensions.get(id);
        if (extdata == null) {
            // Try to get default extension next
            extdata = (byte[])defaultExtensions.get(id);
            if (extdata == null)
                // Well, not an extension...
                return null;
            isCustom = false;
        }
        X509BasicExtension result;
        // An ID with no matching class still yields an UnknownExtension; null is returned only
        // when neither map holds the ID.
        try {
            // Try to create extension instance
            result = createExtension(id);
        } catch (InstantiationException e) {
            // Fall back to an unknown extension
            result = new UnknownExtension(id);
        }
        // Initialize created extension
        result.initialize(isCustom);
        // Now, build ASN.1 tree out of data
        ASN1 asn1;
        try {
            asn1 = DERCoder.decodeAsn1(extdata);
            // And finally decode
            result.decode(asn1);
        } catch (ASN1Exception e) {
            // Parse and decode failures both surface as one exception type carrying the ID and its
            // origin.
            throw new X509ExtensionInitException(id, isCustom, e.toString());
        } catch (X509ExtensionException e) {
            throw new X509ExtensionInitException(id, isCustom, e.toString());
        }
        // Return result to user
        return result;
    }

    /**
     * Builds a registry holding the object IDs of the custom extensions.
     * @return Registry of the custom extension IDs.
     */
    public ExtensionRegistry buildRegistry() {
        ExtensionRegistryImpl result = new ExtensionRegistryImpl();
        // Fill in values we know at once
        Enumeration i = extensions.keys();
        while (i.hasMoreElements()) {
            // Only custom extension IDs are registered; default extensions never appear in the
            // registry.
            result.register(i.nextElement());
        }
        // And return to user
        return result;
    }
}
