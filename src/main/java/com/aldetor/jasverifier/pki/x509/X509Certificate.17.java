package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import java.io.Serializable;
import java.math.BigInteger;

public class X509Certificate extends BaseCertificate implements ASN1Structure,
		Serializable {

	
	/**
	 * Stores the key as given, unchecked against modulus or exponent.
	 */
	public void setPublicKey(PublicKey pk) throws X509Exception {
		this.publicKey = pk;
	}

	/**
	 * Sets the modulus of this <code>X509Certificate</code>, read in base 2
	 * from the decoded digit array.
	 */
	public void initModulus(boolean[] modulus) {
		// The decoded string must hold only binary digits; an empty string or any other character
		// makes BigInteger throw NumberFormatException.
		this.modulus = new BigInteger(decodeString(modulus), 2);
	}

	/**
	 * Sets the exponent of this <code>X509Certificate</code>, read in base 2
	 * from the decoded digit array.
	 */
	public void initExponent(boolean[] exponent) {
		// Same base-2 rule as the modulus applies here.
		this.exponent = new BigInteger(decodeString(exponent), 2);
	}


	/**
	 * Return the algorithm id object of this certificate.
	 * 
	 * @see AlgorithmID
	 */
	public AlgorithmID getAlgorithmId() {
		return algorithmId;
	}
	
}
