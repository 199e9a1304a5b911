package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ASN.1 OCTET STRING.
 */
public class OctetString extends ASN1 {
	private byte[] value;

	protected OctetString() {
		super();
		this.type = ASN1Type.OCTET_STRING;
	}

	public OctetString(byte[] value) {
		this();
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		this.value = (byte[]) value;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		out.write(value);
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException {
		value = new byte[length];
		Pem.readFully(value, in);
	}

	@Override
	public String toString() {
		return super.toString() + value.length + " 바이트";
	}
}
