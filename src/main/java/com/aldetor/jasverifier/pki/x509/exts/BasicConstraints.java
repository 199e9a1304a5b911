/*
 * Reads and writes the basicConstraints extension value: a SEQUENCE whose optional BOOLEAN marks a
 * CA and whose optional INTEGER limits the certification path length. decode tells the elements
 * apart by type rather than by position, so a path length without a cA flag is still recognised.
 * toASN1 omits cA when it is false, because DER leaves out DEFAULT values, and omits the limit
 * when it is -1.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.BOOLEAN;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

import java.math.BigInteger;

/**
 * <pre>
 * BasicConstraints ::= SEQUENCE {
 *      cA                      BOOLEAN DEFAULT FALSE,
 *      pathLenConstraint       INTEGER (0..MAX) OPTIONAL }
 * </pre>
 */
public class BasicConstraints extends X509BasicExtension {

	public static final ObjectID OID = new ObjectID("2.5.29.19", "BasicConstraints");

	private boolean ca;
	/** -1 when absent */
	private int pathLenConstraint = -1;

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(ASN1 asn) throws X509ExtensionException {
		try {
			for (int i = 0; i < asn.size(); i++) {
				ASN1 item = asn.get(i);
				if (item.isType(ASN1Type.BOOLEAN)) {
					ca = ((Boolean) item.getValue()).booleanValue();
				} else {
					// Any element that is not a BOOLEAN is taken as the path length; intValue
					// keeps only the low 32 bits of a larger value.
					pathLenConstraint = ((BigInteger) item.getValue()).intValue();
				}
			}
		} catch (ASN1Exception e) {
			throw new X509ExtensionException(e.getMessage());
		}
	}

	@Override
	public ASN1 toASN1() {
		SEQUENCE seq = new SEQUENCE();
		if (ca) {
			seq.add(new BOOLEAN(true));
		}
		if (pathLenConstraint >= 0) {
			seq.add(new INTEGER(pathLenConstraint));
		}
		return seq;
	}

	public boolean isCA() {
		return ca;
	}

	public int getPathLenConstraint() {
		return pathLenConstraint;
	}

	@Override
	public int hashCode() {
		// Hashing by OID alone gives every instance of this extension the same hash.
		return OID.hashCode();
	}

	@Override
	public String toString() {
		// The path length is left out of the text when it is absent, so a CA with no limit prints
		// only "CA: true".
		return "CA: " + ca + (pathLenConstraint >= 0 ? ", 경로 길이: " + pathLenConstraint : "");
	}
}
