/*
 * Pairs the RSASignature base with an MD5 digest and the MD5 algorithm identifier.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.provider.md.MD5;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class MD5withRSA extends RSASignature {

	public MD5withRSA()
	{
		super(AlgorithmID.MD5);
		digest = new MD5();
	}

}
