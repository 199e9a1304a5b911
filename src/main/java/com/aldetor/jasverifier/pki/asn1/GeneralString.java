package com.aldetor.jasverifier.pki.asn1;

/**
 * ASN.1 GeneralString, kept like a VisibleString under tag 27.
 */
public class GeneralString extends VisibleString {

	protected GeneralString() {
		super();
		this.type = ASN1Type.GENERAL_STRING;
	}
}
