/*
 * Holds an ASN.1 VisibleString as a Java String, writing its bytes as the encoded body and
 * rebuilding it from a body of known length read from a stream.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VisibleString extends ASN1
{
	private String		value;

	protected VisibleString()
	{
		super();
		this.type = ASN1Type.VISIBLE_STRING;
	}
	
	public VisibleString(String value)
	{
		this();
		this.value = value;
	}
	
	@Override
	public Object getValue()
	{
		return value;
	}

	@Override
	public void setValue(Object content)
	{
		// Content that is not a String fails with ClassCastException.
		value = (String) content;
	}

	@Override
	protected void encodeBody(OutputStream os) throws IOException
	{
		// Uses the platform default charset, as decodeBody does.
		os.write(value.getBytes());
	}

	@Override
	protected void decodeBody(InputStream is, int len) throws IOException
	{
		// A zero length skips the loop and yields an empty string.
		if (len < 0)
		{
			throw new IOException("Invalid length: " + len);
		}
		ByteArrayOutputStream content = new ByteArrayOutputStream(Math.min(len, 8192));
		int remaining = len;
		while (remaining > 0)
		{
			// Reads in chunks of at most 8192 bytes, so a len of 20000 reads 8192, 8192, then
			// 3616.
			byte[] chunk = new byte[Math.min(remaining, 8192)];
			Pem.readFully(chunk, is);
			content.write(chunk, 0, chunk.length);
			remaining -= chunk.length;
		}
		value = new String(content.toByteArray());
	}
	
	@Override
	public String toString()
	{
		return super.toString() + "\"" + value + "\"";
	}
}
