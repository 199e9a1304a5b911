/*
 * Carries an X.509 extension with no specific decoder, keeping its object identifier and its ASN.1
 * value unparsed so the value can be re-encoded unchanged.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

public class UnknownExtension extends X509BasicExtension {

	private ObjectID objectId;
	private ASN1 value;

	/**
	 * The value stays null until setValue or decode is called.
	 */
	public UnknownExtension(ObjectID objectId) {
		this.objectId = objectId;
	}

	@Override
	public ObjectID getObjectID() {
		return objectId;
	}

	@Override
	public String getName() {
		return objectId.getName();
	}

	public void setValue(ASN1 value) {
		this.value = value;
	}

	@Override
	public void decode(ASN1 value) {
		// Decoding only stores the given ASN.1 value, so toASN1 later returns exactly what was
		// read.
		setValue(value);
	}

	@Override
	public ASN1 toASN1() {
		return value;
	}

	public ASN1 getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		// The hash depends only on the identifier, so extensions with the same identifier but
		// different values hash alike.
		return objectId.hashCode();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("알 수 없는 확장필드:     ");
		sb.append(objectId + "\n");
		sb.append(value.toString());
		sb.append("\n");
		return sb.toString();
	}
}
