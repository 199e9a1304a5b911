/*
 * Pairs the RSASignature base with a SHA-256 digest and the SHA256 algorithm identifier.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.provider.md.SHA256;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class SHA256withRSA extends RSASignature {

	public SHA256withRSA()
	{
		super(AlgorithmID.SHA256);
		digest = new SHA256();
	}
}
