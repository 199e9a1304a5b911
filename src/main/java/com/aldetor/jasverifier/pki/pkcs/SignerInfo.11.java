package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;

public class SignerInfo implements ASN1Structure, ASN1Notifier {
	/**
	 * @return the authenticatedAttributes
	 */
	public Attribute[] getAuthenticatedAttributes() {
		// Returns the stored array itself, so changes a caller makes to it also change this
		// signer's authenticated attributes.
		return authenticatedAttributes;
	}

	/**
	 * @return the digestAlgorithm
	 */
	public AlgorithmID getDigestAlgorithm() {
		return digestAlgorithm;
	}

	/**
	 * @return the signature
	 */
	public byte[] getSignature() {
		// Returns the stored signature bytes themselves, not a copy.
		return signature;
	}

	/**
	 * @return the unauthenticatedAttributes
	 */
	public Attribute[] getUnauthenticatedAttributes() {
		return unauthenticatedAttributes;
	}

	@Override
	public String toString() {
		return format(false);
	}
}
