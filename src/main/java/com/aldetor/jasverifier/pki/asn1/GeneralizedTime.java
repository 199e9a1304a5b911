/*
 * Wraps an ASN.1 GeneralizedTime as plain text, writing its bytes as the encoded body and
 * rebuilding the string from a decoded body.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GeneralizedTime extends ASN1 {

	private String value;

	protected GeneralizedTime() {
		super();
		this.type = ASN1Type.GENERALIZED_TIME;
	}

	public GeneralizedTime(String value) {
		this();
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Non-String arguments throw ClassCastException.
		this.value = (String) value;
	}

	@Override
	protected void encodeBody(OutputStream outputStream) throws IOException {
		// Uses the platform default charset; a null value throws here.
		outputStream.write(value.getBytes());
	}

	@Override
	protected void decodeBody(InputStream inputStream, int length)
			throws IOException {
		byte[] ret = new byte[length];
		Pem.readFully(ret, inputStream);
		// Same default charset as encodeBody, so text round-trips.
		value = new String(ret);
	}

	@Override
	public String toString() {
		return super.toString() + value;
	}
}
