/*
 * Extension failure that also records the object ID and criticality flag of the extension
 * involved, both set once at construction and read back through getters.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ObjectID;

public class X509ExtensionInitException extends X509ExtensionException {

	private ObjectID objectId;

	private boolean critical;

	/**
	 * The message goes to the parent; the other values are stored as given.
	 */
	public X509ExtensionInitException(ObjectID oid, boolean crt, String s) {
		super(s);
		objectId = oid;
		critical = crt;
	}

	/**
	 * Return extension object ID
	 */
	public ObjectID getObjectId() {
		return objectId;
	}

	/**
	 * Return criticality flag
	 */
	public boolean isCritical() {
		return critical;
	}

}
