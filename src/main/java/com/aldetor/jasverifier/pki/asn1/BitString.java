/*
 * Holds a BIT STRING as bytes packed most significant bit first, plus a count of padding bits at
 * the low end of the last byte. Values come from raw bytes, a string of '0' and '1' characters or
 * a boolean array, and toBitString turns them back into text. encodeBody writes the count byte and
 * then the data, and decodeBody reads them back in that order.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitString extends ASN1 {
	private int unusedBits;
	private byte[] bytes;

	protected BitString() {
		super();
		this.type = ASN1Type.BIT_STRING;
		this.bytes = null;
	}

	public BitString(byte[] bytes, int unusedBits) {
		this();
		this.bytes = bytes;
		this.unusedBits = unusedBits;
	}

	public BitString(byte[] bytes) {
		this();
		this.bytes = bytes;
		this.unusedBits = 0;
	}

	public BitString(String bitStr) {
		this();
		int len = bitStr.length();
		// For 10 bits this gives 6 unused bits in (10+7)/8 = 2 bytes; for 16 bits, 0 unused bits
		// in 2 bytes.
		this.unusedBits = (8 - (len % 8)) % 8;
		this.bytes = new byte[(len+7) / 8];
		int i;
		for(i = 0; i < len; i++){
			// Shifting left and then adding 1 for a '1' appends each bit at the low end of its
			// byte.
			this.bytes[i/8] = (byte) (this.bytes[i/8] << 1);
			if(bitStr.charAt(i) == '1') this.bytes[i/8]++;
		}
		// left-align the bits of the last, partially filled byte
		if(this.unusedBits > 0) {
			// After the loop i equals len, which is not a multiple of 8 when there is padding, so
			// i/8 is the last byte; for 10 bits its 2 bits move from positions 1..0 up to 7..6.
			this.bytes[i/8] = (byte) (this.bytes[i/8] << this.unusedBits);
		}
	}

	public BitString(boolean[] value) {
		this();
		int len = value.length;
		this.unusedBits = (8 - (len % 8)) % 8;
		this.bytes = new byte[(len+7) / 8];
		int i;
		for(i = 0; i < len; i++){
			this.bytes[i/8] = (byte) (this.bytes[i/8] << 1);
			if(value[i]) this.bytes[i/8]++;
		}
		// left-align the bits of the last, partially filled byte
		if(this.unusedBits > 0) {
			this.bytes[i/8] = (byte) (this.bytes[i/8] << this.unusedBits);
		}
	}
	
	@Override
	public Object getValue() {
		return this.bytes;
	}
	
	@Override
	public void setValue(Object value) {
		this.bytes = (byte[]) value;
	}

	public int getUnusedBits() {
		return this.unusedBits;
	}

	public String toBitString() {
		StringBuffer sb = new StringBuffer();
		int i;
		// Every byte but the last yields all 8 bits; an empty array skips both loops and returns
		// an empty string.
		for(i = 0; i < this.bytes.length - 1; i++) {
			for(int j = 7; j >= 0; j--) {
				if((this.bytes[i] & (1 << j)) != 0) { 
					sb.append('1');
				} else {
					sb.append('0');
				}
			}
		}
		// the last byte only contributes its used (high) bits
		for(int j = 7; i < this.bytes.length && j >= unusedBits; j--) {
			if((this.bytes[i] & (1 << j)) != 0) { 
				sb.append('1');
			} else {
				sb.append('0');
			}
		}
		return sb.toString();
	}
	

	@Override
	protected void encodeBody(OutputStream os) throws IOException {
		// Content starts with the unused-bit count, followed by the data bytes. They go out as one
		// block, since the DER encoder's stream prepends each write.
		byte[] content = new byte[this.bytes.length + 1];
		content[0] = (byte) this.unusedBits;
		System.arraycopy(this.bytes, 0, content, 1, this.bytes.length);
		os.write(content);
	}

	@Override
	protected void decodeBody(InputStream is, int len) throws IOException {
		if(len < 1) {
			throw new IOException("invalid BIT STRING length: " + len);
		}
		// read returns -1 at end of stream, which the next check rejects.
		this.unusedBits = is.read();
		if(this.unusedBits < 0) {
			throw new IOException("unexpected end of stream");
		}
		// With len 1 there are no data bytes, so any padding count other than 0 is rejected.
		if(this.unusedBits > 7 || (len == 1 && this.unusedBits != 0)) {
			throw new IOException("invalid BIT STRING unused bits: " + this.unusedBits);
		}
		this.bytes = new byte[len-1];
		Pem.readFully(this.bytes, is);
		
	}
	
	@Override
	public String toString() {
		return super.toString() + this.bytes.length + " 바이트(" + this.unusedBits + " 비트 패딩 포함)";
	}
}
