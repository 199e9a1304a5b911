package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;
import java.util.Enumeration;

public class X509Certificate extends AbstractCertificate implements ASN1Structure, Serializable {
	
	// Releases the held source, if any, and forgets it.
	public void close() {
        if (source != null) {
            source.close();
        }
        
        // Clearing the field makes a second close() do nothing and makes getEntries() return null
        // from then on.
        source = null;
    }
	
	// Returns the entries of the held source, or null when there is none.
	public Enumeration getEntries() {
        if (source == null) {
            return null;
        }

        return source.elements();
    }
}
