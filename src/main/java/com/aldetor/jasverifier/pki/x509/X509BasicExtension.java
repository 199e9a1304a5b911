package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

/**
 * Base class holding certificate extension information
 */
public abstract class X509BasicExtension {

	/**
	 * Critical flag for extension
	 */
	protected boolean critical = false;

	/**
	 * Parse extension object
	 * 
	 * @param asn1
	 *            ASN1 object to parse
	 * @throws X509ExtensionException
	 */
	public abstract void decode(ASN1 asn1) throws X509ExtensionException;

	/**
	 * Transform extension to ASN1 object
	 * 
	 * @return ASN1
	 */
	public abstract ASN1 toASN1() throws X509ExtensionException;

	/**
	 * Retrieving extension's object ID
	 * 
	 * @return ObjectID instance
	 */
	public abstract ObjectID getObjectID();

	/**
	 * Hash code of this extension
	 * 
	 * @return hash code value
	 */
	@Override
	public abstract int hashCode();

	/**
	 * Retrieving extension description as String object, taken from the
	 * extension's object ID
	 * 
	 * @return String value representing current extension
	 */
	public String describe() {
		// The text comes only from the object ID, so extensions sharing an ID describe alike; a
		// null ID from a subclass throws NullPointerException here.
		return this.getObjectID().getDescription();
	}

	/**
	 * @return the name of the extension's object ID
	 */
	public String getName() {
		return getObjectID().getName();
	}

	/**
	 * Sets the criticality flag of an extension read from a certificate.
	 */
	public void initialize(boolean critical) {
		setCritical(critical);
	}

	/**
	 * Setting criticality flag
	 * 
	 * @param v
	 *            Boolean value
	 */
	public void setCritical(boolean v) {
		// Criticality starts false and changes only through this setter.
		critical = v;
	}

	/**
	 * Is this extension critical?
	 */
	public boolean isCritical() {
		return critical;
	}

}
