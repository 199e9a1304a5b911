/*
 * Holds an ASN.1 Teletex string value as a Java String. The body is encoded as the string's bytes,
 * and a body of known length is decoded back into text, both in the platform default charset.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * T61 = ITU T.61 String = Teletex String
 */
public class T61String extends ASN1
{
	/**
	 * Stays null after the parsing constructor until decodeBody or setValue assigns it.
	 */
	private String value;

	
	/**
	 * Constructor per la creazione dal parsing
	 */
	protected T61String()
	{
		super();
		type = ASN1Type.T61_STRING;
	}

	
	/**
	 * Constructor usato per la costruzione manuale
	 */
	public T61String( String value )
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
	public void setValue( Object value )
	{
		// Any non-String argument fails here with a ClassCastException.
		this.value = (String) value;
	}

	
	@Override
	protected void encodeBody(OutputStream os )
		throws IOException
	{
		os.write( value.getBytes() );
	}

	
	@Override
	protected void decodeBody(InputStream is, int length )
		throws IOException
	{
		// A negative length is rejected before it can reach the buffer sizing below.
		if( length < 0 )
			throw new IOException( "Invalid T61String length: " + length );
		ByteArrayOutputStream bos = new ByteArrayOutputStream( Math.min( length, 8192 ) );
		int remaining = length;
		while( remaining > 0 )
		{
			// Reads in pieces of at most 8192 bytes, so a large declared length never allocates
			// one huge array up front. For example, a length of 20000 reads 8192, 8192, then 3616
			// bytes.
			byte[] chunk = new byte[Math.min( remaining, 8192 )];
			Pem.readFully( chunk, is );
			bos.write( chunk, 0, chunk.length );
			remaining -= chunk.length;
		}
		// Uses the platform default charset, as getBytes() does in encodeBody.
		this.value = new String( bos.toByteArray() );
	}

	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( super.toString() );
		sb.append( '"' );
		sb.append( value );
		sb.append( '"' );
		return sb.toString();
	}
}
