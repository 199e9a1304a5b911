package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.GeneralNames;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

public class IssuerAltName
extends X509BasicExtension {
	public static final ObjectID OID = new ObjectID("2.5.29.18", "IssuerAltName");
	
	private GeneralNames names;
	
	public IssuerAltName() {
	}
	
	public IssuerAltName(GeneralNames names) {
		this.names = names;
	}
	
	@Override
	public ObjectID getObjectID() {
		return OID;
	}
	
	@Override
	public void decode(ASN1 value)
		throws X509ExtensionException {
		try {
			names = new GeneralNames(value);
		} catch (ASN1Exception ex) {
			// ASN.1 parse failures are rethrown as the extension exception, carrying only the
			// message.
			throw new X509ExtensionException(ex.getMessage());
		}
	}

	@Override
	public ASN1 toASN1() {
		// Needs names set first by decode, setNames or the GeneralNames constructor.
		return names.toASN1();
	}
	
	public void setNames(GeneralNames names) {
		this.names = names;
	}

	public GeneralNames getNames() {
		return names;
	}
	
	@Override
	public int hashCode() {
		// Depends only on the OID, so every instance hashes alike whatever its names.
		return OID.hashCode();
	}
	
	@Override
	public String toString() {
		return names.toString();
	}
}
