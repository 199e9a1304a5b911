package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.pki.asn1.INTEGER;

import java.math.BigInteger;
import java.security.spec.DSAParameterSpec;

/**
 * KCDSA domain parameters p, q, g, read from the three INTEGERs of the key encodings.
 */
public class KcdsaParameters extends DSAParameterSpec {

	public KcdsaParameters(INTEGER p, INTEGER q, INTEGER g) {
		super((BigInteger) p.getValue(), (BigInteger) q.getValue(), (BigInteger) g.getValue());
	}
}
