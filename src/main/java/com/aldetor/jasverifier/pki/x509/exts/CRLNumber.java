/*
 * Holds a CRL number extension as a BigInteger, converting it to and from an ASN.1 INTEGER under
 * the fixed object identifier 2.5.29.20.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;

import java.math.BigInteger;

/**
 * <pre>
 * ASN.1 Syntax
 *   CRLNumber ::= INTEGER (0..MAX)
 * </pre>
 */
public class CRLNumber extends X509BasicExtension {
	/**
	 * Defaults to zero, so encoding and printing work before any value is set.
	 */
	private BigInteger value = BigInteger.valueOf(0);

	public final static ObjectID OID = new ObjectID("2.5.29.20", "CRLNumber");

	public CRLNumber() {
	}

	public CRLNumber(BigInteger value) {
		this();
		this.value = value;
	}

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(final ASN1 asn) {
		// Assumes the node's value is a BigInteger; any other type makes this cast throw
		// ClassCastException.
		value = ((BigInteger) asn.getValue());
	}

	@Override
	public ASN1 toASN1() {
		return new INTEGER(value);
	}

	public BigInteger getValue() {
		return value;
	}

	public void setValue(BigInteger value) {
		this.value = value;
	}

	@Override
	public int hashCode() {
		// Uses only the OID, so every instance shares one hash code whatever its number.
		return OID.hashCode();
	}

	@Override
	public String toString() {
		// Hex without padding, e.g. 255 gives 0xff.
		return new StringBuilder().append("0x").append(value.toString(16))
				.toString();
	}
}
