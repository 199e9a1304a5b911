/*
 * Pairs the RSASignature base with a SHA-1 digest and the SHA1 algorithm identifier.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class SHA1withRSA extends RSASignature {
	
	public SHA1withRSA()
	{
		super(AlgorithmID.SHA1);
		digest = new SHA1();
	}

}
