/*
 * Holds the CRL distribution points extension as an array of DistributionPoint objects, decoded
 * element by element from the SEQUENCE and written back as one SEQUENCE. The array starts empty,
 * so until decode runs, getDistributionPoints returns a zero-length array and toString returns an
 * empty string. decode replaces the whole array.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.DistributionPoint;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

/**
 * <pre>
 * CRLDistributionPoints ::= SEQUENCE SIZE (1..MAX) OF DistributionPoint
 * </pre>
 */
public class CRLDistributionPoints extends X509BasicExtension {

	public static final ObjectID OID = ObjectID.CRL_DISTRIBUTION_POINTS;

	private DistributionPoint[] points = new DistributionPoint[0];

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(ASN1 asn) throws X509ExtensionException {
		try {
			// Each element of the SEQUENCE becomes one DistributionPoint; a decoding failure is
			// rethrown as an extension error.
			points = (DistributionPoint[]) SEQUENCE.decodeArray(asn, DistributionPoint.class);
		} catch (ASN1Exception e) {
			throw new X509ExtensionException(e.getMessage());
		}
	}

	@Override
	public ASN1 toASN1() throws X509ExtensionException {
		try {
			return new SEQUENCE(points);
		} catch (ASN1Exception e) {
			throw new X509ExtensionException(e.getMessage());
		}
	}

	public DistributionPoint[] getDistributionPoints() {
		return points;
	}

	@Override
	public int hashCode() {
		return OID.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < points.length; i++) {
			// Entries are separated by a newline with none after the last, so two points give two
			// lines with index labels 0 and 1.
			sb.append("배포지점[" + i + "]: " + points[i] + (i < points.length - 1 ? "\n" : ""));
		}
		return sb.toString();
	}
}
