/*
 * Stores an ASN.1 UTF8String as a Java String and converts it to and from UTF-8 content bytes,
 * with the type field set to ASN1Type.UTF8_STRING.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UTF8String extends ASN1 {
    private String value;
	/**
	 * Leaves value null until setValue or decodeBody assigns it.
	 */
	protected UTF8String() {
		type = ASN1Type.UTF8_STRING;
	}
	public UTF8String(String value) {
		this();
		this.value = value;
	}
	@Override
	public Object getValue() {
		return value;
	}
	@Override
	public void setValue(Object value) {
		// A non-String argument throws ClassCastException; null is accepted.
		this.value = (String)value;
	}
	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		// Always writes UTF-8; a null value throws NullPointerException.
		out.write(value.getBytes("UTF8"));
	}
	@Override
	protected void decodeBody(InputStream in, int len) throws IOException {
		// A negative len throws NegativeArraySizeException here.
		byte[] buf = new byte[len];
		Pem.readFully(buf, in);
		// UTF8String content is UTF-8, whatever the platform charset
		value = new String(buf, "UTF8");
	}
	@Override
	public String toString() {
		return super.toString() + '"' + value + '"';
	}
}
