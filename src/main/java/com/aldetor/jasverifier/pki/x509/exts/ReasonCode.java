/*
 * Holds a CRL entry's revocation reason as an int, read from the decoded value and written back as
 * an ENUMERATED.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ENUMERATED;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;

import java.math.BigInteger;

/**
 * <pre>
 * CRLReason ::= ENUMERATED { unspecified (0), keyCompromise (1), cACompromise (2),
 *      affiliationChanged (3), superseded (4), cessationOfOperation (5), certificateHold (6),
 *      removeFromCRL (8), privilegeWithdrawn (9), aACompromise (10) }
 * </pre>
 */
public class ReasonCode extends X509BasicExtension {

	public static final ObjectID OID = new ObjectID("2.5.29.21", "ReasonCode");

	/**
	 * Stays 0 until decode sets it.
	 */
	private int reason;

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(ASN1 asn) {
		// The decoded value is expected to be a BigInteger; intValue keeps only its low 32 bits.
		reason = ((BigInteger) asn.getValue()).intValue();
	}

	@Override
	public ASN1 toASN1() {
		return new ENUMERATED(reason);
	}

	public int getReason() {
		return reason;
	}

	@Override
	public int hashCode() {
		return OID.hashCode();
	}

	@Override
	public String toString() {
		// Prints only the number, so keyCompromise shows as "1".
		return String.valueOf(reason);
	}
}
