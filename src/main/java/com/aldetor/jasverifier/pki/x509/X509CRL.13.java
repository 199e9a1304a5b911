package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.NameSource;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import java.util.Date;

public class X509CRL extends AbstractCRL implements ASN1Structure {

	// Fails when the algorithm does not yield a supported implementation.
	public void setSignatureAlgorithm(ObjectID algid) throws CRLException {
		signatureAlgorithm = new AlgorithmID(algid, null);
		try {
			// Only a value that is an OCTET_STRING is accepted; any other type is reported as
			// unsupported.
			signatureValue = (OCTET_STRING) signatureAlgorithm.getValue();
		} catch (ClassCastException e) {
			throw new CRLException(signatureAlgorithm.toString() + "이 구현되지 않았습니다.");
		}
	}

	public void setIssuer(NameSource cn) throws IllegalArgumentException {
		try {
			// A NameSource that is not a Name fails the cast and becomes IllegalArgumentException;
			// null passes the cast and is stored.
			issuerName = (Name) cn;
		} catch (Exception e) {
			throw new IllegalArgumentException("발급자가 Name의 인스턴스가 아닙니다.");
		}
	}
	
	public void setThisUpdate(Date date) {
		thisUpdate = new ChoiceOfTime(date);
	}

}
