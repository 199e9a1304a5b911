/*
 * Holds an ASN.1 BMPString as a Java String and converts it to and from content bytes, two
 * big-endian bytes per UTF-16 char.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BMPString extends ASN1 {
	private String value;

	protected BMPString() {
		type = ASN1Type.BMP_STRING;
	}

	public BMPString(String value) {
		this();
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		this.value = (String) value;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		// value must be set before encoding; a null value throws NullPointerException here.
		char[] charArray = value.toCharArray();
		byte[] byteArray = new byte[charArray.length * 2];

		// each char is written as two bytes, high byte first
		for (int i = 0; i < charArray.length; i++) {
			byteArray[2 * i] = (byte) ((charArray[i] >> 8) & 0x00ff);
			byteArray[2 * i + 1] = (byte) (charArray[i] & 0x00ff);
		}

		out.write(byteArray);
	}

	@Override
	protected void decodeBody(InputStream in, int contentLength) throws IOException {
		// Each char takes exactly two bytes, so an odd length such as 5 would leave one byte
		// unpaired.
		if (contentLength < 0 || (contentLength % 2) != 0) {
			throw new IOException("Invalid BMPString content length: " + contentLength);
		}

		byte[] buf = new byte[contentLength];
		StringBuffer sBuf = new StringBuffer();

		Pem.readFully(buf, in);

		for (int i = 0; i < contentLength; i += 2) {
			// Masking with 0xff stops negative bytes sign-extending; bytes 0x00 0x41 give (0 << 8)
			// + 65, the char 'A'.
			sBuf.append((char) (((buf[i] & 0x00ff) << 8) + (buf[i + 1] & 0x00ff)));
		}

		value = sBuf.toString();
	}

	@Override
	public String toString() {
		return super.toString() + "\"" + value + "\"";
	}
}
