/*
 * Represents an ASN.1 NULL with an empty body: its value always reads as null, assigned values are
 * ignored, and encoding or decoding touches no bytes.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.io.InputStream;
import java.io.OutputStream;

public class NULL extends ASN1 {

	public NULL() {
		super();
		this.type = ASN1Type.NULL;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public void setValue(Object value) {
		//NULL.value is null.
	}

	@Override
	protected void encodeBody(OutputStream os) {
		//Nothing to encode.
	}

	@Override
	protected void decodeBody(InputStream is, int lengthOctet) {

	}

	@Override
	public String toString() {

		return super.toString() + "null";
	}

}
