package com.aldetor.jasverifier.pki.asn1;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * The Class INTEGER.
 */
public class INTEGER extends ASN1 {

	/** The value. */
	private BigInteger value;

	/**
	 * Instantiates a new iNTEGER.
	 */
	protected INTEGER() {
		super();
		type = ASN1Type.INTEGER;
	}

	/**
	 * Instantiates a new iNTEGER.
	 * 
	 * @param value
	 *        the value
	 */
	public INTEGER(BigInteger value) {
		this();
		this.value = value;
	}

	/**
	 * Instantiates a new iNTEGER.
	 * 
	 * @param v
	 *        the v
	 */
	public INTEGER(int v) {
		this();
		this.value = BigInteger.valueOf(v);
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *        the new value
	 */
	@Override
	public void setValue(Object value) {
		this.value = (BigInteger) value;
	}

	/**
	 * Encode value.
	 * 
	 * @param os
	 *        the os
	 * @throws IOException
	 *         Signals that an I/O exception has occurred.
	 */
	@Override
	protected void encodeBody(OutputStream os) throws IOException {
		// This writes the minimal two's-complement form with a sign byte, so 128 is written as 00
		// 80.
		os.write(value.toByteArray());
	}

	/**
	 * Decode value.
	 * 
	 * @param is
	 *        the is
	 * @param length
	 *        the length
	 * @throws IOException
	 *         Signals that an I/O exception has occurred.
	 */
	@Override
	protected void decodeBody(InputStream is, int length) throws IOException {
		byte[] content = readContent(is, length);

		// Content is read as big-endian two's complement, so 0xFF gives -1; empty content makes
		// BigInteger throw NumberFormatException.
		value = new BigInteger(content);
	}

	/**
	 * Reads exactly length bytes from the stream, growing the buffer only as
	 * data actually arrives.
	 */
	private static byte[] readContent(InputStream is, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid INTEGER length: " + length);
		}
		// The buffer is capped at 8192 bytes, so a huge declared length does not allocate that
		// much before any data has arrived.
		byte[] buf = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(buf.length);
		int remaining = length;
		while (remaining > 0) {
			// A read may return fewer bytes than asked, so the loop runs until the full declared
			// length is consumed.
			int n = is.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException("Unexpected end of stream while reading INTEGER");
			}
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * To string.
	 * 
	 * @return the string
	 */
	@Override
	public String toString() {
		return super.toString() + value;
	}
}
