package com.aldetor.jasverifier.pki.asn1;


import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents an ASN.1 object of type IA5String
 * 
 * Used to represent ISO-based character strings. All characters are printable in the ISO 646 alphabet.
 * 
 */
public class IA5String extends ASN1 {
	/**
	 * The contained value
	 */
	private String string;

	/**
	 * Create an empty IA5String object
	 */
	protected IA5String() {
		type = ASN1Type.IA5_STRING;
	}

	/**
	 * Create a IA5String object from its String representation
	 * <p>
	 * (the effects of characters not in the ISO 646 alphabet are unspecified)
	 * 
	 * @param string The String representation
	 */
	public IA5String(String string) {
		this();
		this.string = string;

	}

	/**
	 * Return the String contained in this IA5String object
	 * 
	 * @return The String contained in this object
	 */
	@Override
	public Object getValue() {
		return string;
	}

	/**
	 * Set the String represented by this IA5String object
	 * 
	 * @param string The data to contain in this object
	 */
	@Override
	public void setValue(Object string) {
		this.string = (String) string;
	}

	@Override
	protected void encodeBody(OutputStream out) throws IOException {
		out.write(string.getBytes());
	}

	@Override
	protected void decodeBody(InputStream in, int length) throws IOException {
		byte[] b = new byte[length];
		Pem.readFully(b, in);
		string = new String(b);
	}

	/**
	 * Returns the string representation of this IA5String object
	 * 
	 * @return The string representation of this IA5String object
	 */
	@Override
	public String toString() {
		return super.toString() + "\"" + string + "\"";
	}
}
