package com.aldetor.jasverifier.pki.asn1;

import crypto.ArrayUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UniversalString extends ASN1 {
	
	private String value;
	
	/**
	 * Leaves value null until setValue or decode assigns it.
	 */
	protected UniversalString() {
		type = ASN1Type.UNIVERSAL_STRING;
	}
	

	public UniversalString(String value) {
		this();
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
	
	@Override
	public void setValue(Object value) {
		this.value = (String)value;
	}
	
	@Override
	protected void encodeBody(OutputStream s) throws IOException {
		// getBytes uses the platform default charset, so a character that encodes to several bytes
		// becomes several 4-byte units.
		byte[] buf = this.value.getBytes();
		byte[] ibuf = new byte[4];
		// each byte goes out as a 4-byte unit with the byte in the last position, starting from the end
		for(int i = buf.length; i > 0; i--) {
			ArrayUtil.clearBytes(ibuf);
			ibuf[3] = buf[i-1];
			s.write(ibuf);
		}
	}
	
	@Override
	protected void decodeBody(InputStream s, int length) throws IOException {
		byte[] buf = new byte[length];
		Pem.readFully(buf, s);
		// keep the last byte of every 4-byte unit
		byte[] chars = new byte[length / 4];
		// length / 4 rounds down, so up to three trailing bytes are read but dropped, and the
		// first three bytes of each unit are ignored.
		for(int i = 0; i < length / 4; i++) {
			chars[i] = buf[i * 4 + 3];
		}
		this.value = new String(chars);
	}
	
	@Override
	public String toString() {
		return super.toString() + "\"" + this.value + "\"";
	}
}
