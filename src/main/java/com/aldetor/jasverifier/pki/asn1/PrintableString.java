/*
 * Stores a PrintableString value as a Java String and converts it to and from its body octets; the
 * constructors set the type, while encodeBody and decodeBody handle only the body.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Printable characters
public class PrintableString extends ASN1 {
	private String value;
	
	protected PrintableString() {
		type = ASN1Type.PRINTABLE_STRING;
	}
	
	public PrintableString(String value) {
		this();
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Any argument that is not a String throws ClassCastException.
		this.value = (String) value;
	}
	
	// A null value is written as a single zero octet
	@Override
	protected void encodeBody(OutputStream encodedDataStream) throws IOException {
		if (value == null) {
			encodedDataStream.write(0x00);
		} else {
			// Bytes come from the platform default charset.
			encodedDataStream.write(value.getBytes());
		}
	}

	@Override
	protected void decodeBody(InputStream encodedDataStream, int numEncodedOctets) throws IOException {
		byte[] b = new byte[numEncodedOctets];
		Pem.readFully(b, encodedDataStream);
		
		// A one-octet zero body, as encodeBody writes for null, decodes back to null.
		if (numEncodedOctets == 1 && (b[0] == 0x00)) {
			value = null;
		} else {
			value = new String(b);
		}
	}
	
	@Override
	public String toString() {
		return super.toString() + "\"" + value + "\"";
	}
}
