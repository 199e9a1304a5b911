package com.aldetor.jasverifier.pki.x509;

import java.io.Serializable;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ChainVerifier that makes decisions solely based on a list of trusted certificates.
 */
public class SimpleChainVerifier extends ChainVerifier implements Serializable {
    private static final long serialVersionUID = 7691801806490800138L;
    
    /**
     * List of CA certificates, each stored as both key and value.
     */
    protected Hashtable entries = new Hashtable();
    
    /**
     * Indicates whether the specified certificate belongs to the list of
     * trusted CA's.
     * @param cer Certificate to look for in list of trusted CA's.
     * @return True if the certificate can be found in the list of trusted CA's.
     */
    @Override
    public boolean isTrusted(Certificate cer) {
        // Stored values are never null, so null here can only mean the certificate is absent.
        if (entries.get(cer) != null) return true;
        return false;
    }
    
    /**
     * Returns the owned list of trusted CA's.
     * @return The owned list of trusted CA's.
     */
    public Enumeration keys() {
        return entries.keys();
    }
    
    /**
     * Sets the list of trusted CA's to the specified value.
     * @param certs The list of trusted CA's.
     */
    public void setAll(final Certificate[] certs) {
        // Clearing happens first, so a null array or a null element leaves the list empty or
        // partly filled when the exception is thrown.
        entries.clear();
        for (int i=0; i<certs.length; i++) add(certs[i]);
    }
    
    /**
     * Adds the specified certificate to the list of trusted CA's.
     * @param cert Certificate to add.
     */
    public void add(final Certificate cert) {
        // Hashtable rejects null, so a null certificate throws. Equal certificates share one
        // entry, with the later one replacing the earlier.
        entries.put(cert, cert);
    }
    
    /**
     * Removes the specified certificate from the list of trusted
     * CA's.
     * @param cert Certificate to remove.
     */
    public Certificate remove(final Certificate cert) {
        // Returns null when no matching certificate was stored.
        return (Certificate)entries.remove(cert);
    }
    
}
