package com.aldetor.jasverifier.crypto.provider.base;

import com.aldetor.jasverifier.crypto.provider.Asn1Types.Asn1Value;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;

import java.math.BigInteger;

/**
 * An ASN.1 INTEGER field: the value with its DER encoding, named by its field description.
 * A value read from its encoding has no description and is named by its type.
 */
public abstract class AbstractAsn1Integer extends Asn1Value {

	private FieldDescription description;

	protected AbstractAsn1Integer(BigInteger value, FieldDescription description) {
		super(value, null);
		this.description = description;
	}

	/**
	 * Malformed encoded input is refused with ASN1Exception; values is taken as given and not read.
	 */
	protected AbstractAsn1Integer(byte[] encoded, byte[] values) throws ASN1Exception {
		super(encoded);
	}

	public String getName() {
		return description == null ? getDisplayName() : description.getName();
	}

	public String getDescription() {
		return description == null ? describe() : description.getDescription();
	}
}
