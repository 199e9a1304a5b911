package com.aldetor.jasverifier.pki.asn1;

/**
 * ASN.1 ENUMERATED: an INTEGER under tag 10.
 */
public class ENUMERATED extends INTEGER {

	protected ENUMERATED() {
		super();
		type = ASN1Type.ENUMERATED;
	}

	public ENUMERATED(int v) {
		super(v);
		type = ASN1Type.ENUMERATED;
	}
}
