/*
 * Signs with KCDSA over SHA-256: the constructor passes the SHA-256 KCDSA algorithm ID, and both
 * the input and output digests are SHA-256.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.provider.md.SHA256;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

/**
 * KCDSA with SHA-256.
 */
public class SHA256withKCDSA extends KcdsaSignature {

	public SHA256withKCDSA() {
		super(AlgorithmID.SHA256_WITH_KCDSA);
		inputDigest = new SHA256();
		outputDigest = new SHA256();
	}
}
