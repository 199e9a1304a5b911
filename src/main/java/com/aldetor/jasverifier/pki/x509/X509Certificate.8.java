package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;
import java.io.Serializable;

// Accessors that describe the certificate, encode its ASN.1 form and read the signature value.
// The fields certificateInfo and certificateSequence are declared in other parts of this class.
public class X509Certificate extends AbstractCertificate implements ASN1Structure, Serializable {

	@Override
	public String describe() {
		return certificateInfo.getSubjectName();
	}

	@Override
	public byte[] getEncoded() {
		try {
			// Only certificateInfo is encoded here, not certificateSequence, so the bytes hold no
			// signature value.
			ASN1 asn = certificateInfo.toASN1();
			// A missing ASN.1 form gives null rather than an exception.
			if (asn == null)
				return null;
			return new ASN1Info(asn).encode();
		} catch (ASN1Exception e) {
			// Only the exception text is kept; the cause is not chained.
			throw new RuntimeException(e.toString());
		}

	}

	@Override
	public byte[] getSignatureValue() {
		try {
			// the signature value is the third element of the certificate sequence
			return (byte[]) ((BitString) certificateSequence.get(2)).getValue();
		} catch (ASN1Exception e) {
			throw new RuntimeException(e.toString());
		}
	}
}
