package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import java.io.Serializable;

public abstract class PrivateKeyInfo implements Serializable, PrivateKey,
		ASN1Structure {

	/**
	 * Builds the ASN.1 Info representation of this private key info:
	 * version, algorithm, encoded private key and, if present, the
	 * attributes as an implicitly tagged [0] SET.
	 */
	protected void buildAsn1() {
		try {
			// Elements are added in encoding order (version, algorithm, key, optional attributes),
			// so reordering these calls changes the encoded structure.
			SEQUENCE privateKeyInfo = new SEQUENCE();
			
			privateKeyInfo.add(new INTEGER(version));
			
			privateKeyInfo.add(privateKeyAlgorithm.toASN1Object());
			
			OctetString privateKey = new OctetString(encodePrivateKey());
			
			privateKeyInfo.add(privateKey);
			
			// With null attributes the [0] element is left out entirely.
			if (attributes != null) {
				ConSpec conSpec = new ConSpec(0, new SET(attributes), true);
				privateKeyInfo.add(conSpec);
			}
			
			// Assigned only after every element encoded, so a failure leaves the previous asn1Info
			// in place.
			asn1Info = new ASN1Info(privateKeyInfo);
		} catch (ASN1Exception e) {
			// Rethrown unchecked, since this method declares no exceptions.
			throw new PrivateKeyInfoException("부호화 오류 발생!");
		}
	}
}
