/*
 * Holds a KCDSA public value y together with its p, q, g domain parameters, which are stored
 * through the superclass, and converts it to and from a DER SubjectPublicKeyInfo. The byte[]
 * constructor checks the element counts of the outer structure, reads p, q, g from the algorithm
 * identifier's parameter sequence, then DER-decodes the bit string contents to get y. getEncoded
 * rebuilds the same layout, so its output can be read back by that constructor.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;

public class KCDSAPublicKey extends AbstractPublicKey implements PublicKey {
	private static final long SERIAL_ID = -1636446097509837399L;
	private BigInteger keyValue;

	public KCDSAPublicKey(BigInteger value, KcdsaParameters keyParam) {
		super(keyParam);
		this.keyValue = value;
	}

	public KCDSAPublicKey(byte[] encoded) throws ASN1Exception {
		ASN1 info = new ASN1Info(encoded).toASN1();
		// A structure of the wrong shape fails here with ASN1Exception, but an element of an
		// unexpected ASN.1 type fails at the casts below with ClassCastException.
		if (info.size() != 2) {
			throw new ASN1Exception("KCDSA PulbicKey component count error");
		}
		SEQUENCE algorithmId = (SEQUENCE) info.get(0);
		BitString keyBits = (BitString) info.get(1);
		if (2 != algorithmId.size()) {
			throw new ASN1Exception("KCDSA PulbicKey param component count error");
		}
		// Only the parameter sequence at index 1 is read; the algorithm OID at index 0 is left
		// unread.
		SEQUENCE pqg = (SEQUENCE) algorithmId.get(1);
		if (3 != pqg.size()) {
			throw new ASN1Exception("KCDSA PulbicKey param key component count error");
		}
		// The positions 0, 1, 2 map to p, q, g, the same order getEncoded writes them in.
		this.setParameters(new KcdsaParameters(
				(INTEGER) pqg.get(0),
				(INTEGER) pqg.get(1),
				(INTEGER) pqg.get(2)));

		// the bit string holds y as a DER INTEGER, whose header is 3 bytes, not 4, when y is
		// shorter than 256 bytes
		byte[] encodedY = (byte[]) keyBits.getValue();
		keyValue = (BigInteger) DERCoder.decode(encodedY).getValue();
	}

	public BigInteger getValue() {
		return this.keyValue;
	}

	public String getAlgorithm() {
		return "KCDSA";
	}

	/**
	 * SubjectPublicKeyInfo: the KCDSA AlgorithmID with SEQUENCE{p, q, g}, then y as a DER INTEGER
	 * in the bit string, the form the byte[] constructor reads.
	 */
	public byte[] getEncoded() {
		KcdsaParameters params = getParameters();
		SEQUENCE pqg = new SEQUENCE();
		pqg.add(new INTEGER(params.getP()));
		pqg.add(new INTEGER(params.getQ()));
		pqg.add(new INTEGER(params.getG()));
		SEQUENCE spki = new SEQUENCE();
		spki.add(new AlgorithmID(AlgorithmID.KCDSA.getObjectId(), pqg).toASN1());
		spki.add(new BitString(DERCoder.encodeToBytes(new INTEGER(keyValue))));
		return DERCoder.encodeToBytes(spki);
	}

	public String getFormat() {
		// Names the SubjectPublicKeyInfo layout that getEncoded produces.
		return "X.509";
	}
}
