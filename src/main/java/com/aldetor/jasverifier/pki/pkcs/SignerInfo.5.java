package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class SignerInfo implements ASN1Structure, ASN1Notifier {

	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber,
			AlgorithmID digestAlgorithm, AlgorithmID signatureAlgorithm,
			PrivateKey privateKey) {
		this();
		// Assigned after this(), so these values replace anything the no-argument constructor set.
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.digestAlgorithm = digestAlgorithm;
		this.signatureAlgorithm = signatureAlgorithm;
		this.privateKey = privateKey;
	}

	/**
	 * Builds from an ASN.1 structure; decode failures propagate as ASN1Exception, so no half-built
	 * instance is returned.
	 */
	public SignerInfo(ASN1 asn1) throws ASN1Exception {
		this();
		decode(asn1);
	}
}
