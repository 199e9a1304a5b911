package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

public class X509CRL
        extends X509CRLBase
        implements ASN1Structure {

	/**
	 * Returns the encoded version of the CRL.
	 */
	@Override
	public
	byte[] getEncoded() {
		ASN1 asn = buildAsn1();

		try {
			// If buildAsn1 gives no tree, null is returned instead of an encoding.
			if (asn == null)
				return null;
			else
				return new ASN1Info(asn)
						.encode();
		} catch (ASN1Exception e) {
			// The checked ASN1Exception is rethrown unchecked, keeping only its toString text and
			// not the cause.
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Gets the root node, or null if there is none.
	 */
	@Override
	public
	ASN1Node getRoot() {
		if (root == null)
			return null;
		else
			return root.getValue();
	}


}
