/*
 * Encodes and decodes the body of an ASN.1 BOOLEAN as one content byte: true is written as 0xFF
 * and false as 0x00.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BOOLEAN extends ASN1
{
	private boolean value = false;

	protected BOOLEAN()
	{
		type = ASN1Type.BOOLEAN;
	}

	public BOOLEAN(boolean value)
	{
		this();
		this.value = value;
	}

	@Override
	public Object getValue()
	{
		return new Boolean(value);
	}

	@Override
	public void setValue(Object value)
	{
		this.value = (Boolean)value;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException
	{
		// OutputStream.write keeps only the low eight bits, so -1 emits 0xFF.
		int b = value ? -1 : 0;
		out.write(b);
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException, ASN1Exception
	{
		if(length != 1)
		{
			//boolean의 길이가 1이 아님.
			throw new ASN1Exception("Boolean의 길이가 1이 아님. 현재 길이 = " + length);
		}

		// Any non-zero byte decodes as true, not only 0xFF.
		value = (in.read() != 0) ? true : false;
	}

	@Override
	public String toString()
	{
		return String.valueOf(super.toString()) + value;
	}
}
