package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;

public class AlgorithmID implements ASN1Structure {

	public AlgorithmID(DERInputStream derInputStream) throws IOException {
		DERInputStream derBitString = derInputStream.getStream();
		this.objectID = derBitString.readObjectID();
		try {
			// Parameters follow the object ID; decode errors are rethrown as IOException.
			this.parameters = DERCoder.decode(derBitString);
		} catch (ASN1Exception e) {
			throw new IOException("알고리즘 매개변수 복호화 오류!");
		}
	}

	public void decode(ASN1 asn) throws ASN1Exception {
		try {
			// A non-ObjectID first element fails the cast and becomes an ASN1Exception.
			this.objectID = ((ObjectID)asn.readValue(0));
			// optional second element holds the algorithm parameters
			if (asn.getCount() == 2) {
				Object value = asn.readValue(1);
				this.parameters = value;
			}
		} catch (Exception e) {
			throw new ASN1Exception("ASN.1 AlgorithmID 타입이 없습니다.");
		}
	}
}
