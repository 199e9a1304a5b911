/*
 * Keeps KCDSA domain parameters beside a private key. The field is transient, so after default
 * deserialization getParameters returns null until setParameters runs.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

/**
 * Holds the domain parameters of a KCDSA private key.
 */
public abstract class AbstractPrivateKey implements java.security.PrivateKey {
	private transient KcdsaParameters params;

	protected AbstractPrivateKey() {
	}

	protected AbstractPrivateKey(KcdsaParameters params) {
		this.params = params;
	}

	protected void setParameters(KcdsaParameters params) {
		this.params = params;
	}

	public KcdsaParameters getParameters() {
		return params;
	}
}
