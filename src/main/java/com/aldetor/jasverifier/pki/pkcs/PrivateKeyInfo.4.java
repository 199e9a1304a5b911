package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import java.io.Serializable;
import java.math.BigInteger;

public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

	private void parsePrivateKey() throws KeyInfoException {
		try {
			// The version INTEGER is stored in modulus, truncated to its low 32 bits.
			modulus = ((BigInteger) keyInfoSequence.getComponentAt(0).getValue()).intValue();

			algId = new AlgorithmID(keyInfoSequence.getComponentAt(1));

			decodePrivateKey((byte[]) keyInfoSequence.getComponentAt(2).getValue());

			// optional attributes after version, algorithm and key
			if (keyInfoSequence.countComponents() > 3) {
				// Component 3 must be context tag [0]; forcing the implicit SET tag lets its value
				// parse as a SET, and any other tag number is rejected.
				ASN1 asn = keyInfoSequence.getComponentAt(3);
				((ConSpec) asn).forceImplicitTag(ASN1Type.SET);
				if (asn.getType().getTag() != 0)
					throw new PKCSException(asn.getType().getTag() + "는 알 수 없는 ConSpec 태그입니다.");
				ASN1 asn1 = (ASN1) asn.getValue();
				Class c;
				// Loaded on first use, then reused.
				if (attributeClass == null) {
					attributeClass = c = loadClass("com.aldetor.jasverifier.pki.asn1.Attribute");
				} else {
					c = attributeClass;
				}
				attributes = (Attribute[]) SEQUENCE.parseSequenceOf(asn1, c);
			}

		} catch (Exception e) {
			// Every failure, including bad casts and the unknown-tag PKCSException, surfaces as
			// KeyInfoException.
			throw new KeyInfoException("개인키 정보가 없습니다: " + e.toString());
		}
	}

}
