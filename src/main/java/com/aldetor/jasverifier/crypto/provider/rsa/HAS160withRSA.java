/*
 * Pairs the RSASignature base with a HAS160 digest and its matching algorithm identifier.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.provider.md.HAS160;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class HAS160withRSA extends RSASignature {
	
	public HAS160withRSA()
	{
		super(AlgorithmID.HAS160);
		digest = new HAS160();
	}

}
