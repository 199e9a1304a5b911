/*
 * Models the X.509 Authority Information Access extension as an array of access descriptions,
 * which is the state all methods share. The array is filled by a constructor, by the setter or by
 * decode, and toASN1 and toString both need it to be non-null. toASN1 writes one SEQUENCE element
 * per description, in array order. decode rebuilds the array from the elements of the given node,
 * and any ASN1Exception is rethrown carrying only its message.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AccessDescription;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

public class AuthorityInfoAccess extends X509BasicExtension {

    private AccessDescription[] accessDescriptions;

	public AuthorityInfoAccess() {
	}
	public AuthorityInfoAccess(AccessDescription[] accessDescriptions) {
        this.accessDescriptions = accessDescriptions;
    }

    public void setDescriptions(AccessDescription[] descriptions) {
		this.accessDescriptions = descriptions;
	}
	
	public AccessDescription[] getDescriptions() {
		return this.accessDescriptions;
	}

    @Override
    public ASN1 toASN1() throws X509ExtensionException {
		SEQUENCE sequence = new SEQUENCE();
		for(int i=0; i<accessDescriptions.length; i++) {
            sequence.add(accessDescriptions[i].toASN1());
        }
        return sequence;
    }

	@Override
	public void decode(ASN1 asn) throws X509ExtensionException {
		try {
	        // The array gets one slot per child, so empty input gives an empty array, which later
	        // encodes as an empty SEQUENCE and prints as an empty string.
	        this.accessDescriptions = new AccessDescription[asn.size()];
	        for(int i=0; i<asn.size(); i++) {
	        	accessDescriptions[i] = new AccessDescription(asn.get(i));
	    	}
		} catch (ASN1Exception e) {
			throw new X509ExtensionException(e.getMessage());
		}
	}

    @Override
    public int hashCode() {
		// The hash uses only the OID, so instances with different descriptions hash equally.
		return OID_AUTHORITY_INFO_ACCESS.hashCode();
	}

    @Override
    public ObjectID getObjectID() {
		return OID_AUTHORITY_INFO_ACCESS;
	}

    @Override
    public String toString() {
		StringBuffer sb = new StringBuffer();
    	for(int i=0; i<accessDescriptions.length; i++) {
            // Entries are numbered from zero, so two descriptions print as lines indexed 0 and 1.
            sb.append("접근정보["+i+"]: "+accessDescriptions[i] + "\n");
        }
    	// drop the trailing newline, if any
    	if (sb.length() > 0) {
    		sb.setLength(sb.length()-1);
    	}
		return sb.toString();
	}

    public static final ObjectID OID_AUTHORITY_INFO_ACCESS = new ObjectID("1.3.6.1.5.5.7.1.1", "AuthorityInfoAccess");

    // access method id
    public static final ObjectID OID_CA_ISSUERS = new ObjectID("1.3.6.1.5.5.7.48.2", "CA 발급자");
    public static final ObjectID OID_OCSP = new ObjectID("1.3.6.1.5.5.7.48.1", "OCSP");

}
