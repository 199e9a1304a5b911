package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class SignerInfo implements ASN1Structure, ASN1Notifier {
	// Stores the signer's issuer and serial number and its private key; an RSA key
	// also selects the RSA algorithm identifier.
	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber, PrivateKey privateKey){
		// Runs first, so the assignments below override any defaults it sets.
		this();
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.privateKey = privateKey;
		// A null or non-RSA key leaves algorithmId as this() set it, since instanceof is false for
		// null.
		if(this.privateKey instanceof RsaPrivateKey){
			algorithmId = AlgorithmID.RSA;
		}
	}
}
