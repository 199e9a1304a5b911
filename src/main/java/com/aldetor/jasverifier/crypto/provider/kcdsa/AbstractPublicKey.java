/*
 * Keeps KCDSA domain parameters beside a public key. The field is transient, so after default
 * deserialization getParameters returns null until setParameters runs.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

/**
 * Holds the domain parameters of a KCDSA public key.
 */
public abstract class AbstractPublicKey implements java.security.PublicKey {
	private transient KcdsaParameters params;

	protected AbstractPublicKey() {
	}

	protected AbstractPublicKey(KcdsaParameters params) {
		this.params = params;
	}

	protected void setParameters(KcdsaParameters params) {
		this.params = params;
	}

	public KcdsaParameters getParameters() {
		return params;
	}
}
