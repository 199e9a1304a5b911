/*
 * Hands every digest operation to a MessageDigest of the same algorithm name taken from the SUN
 * provider, so a subclass only passes the name. If that provider lacks the algorithm, the
 * constructor throws an unchecked ProviderException. State such as buffered input and reset lives
 * only in the wrapped digest.
 */
package com.aldetor.jasverifier.crypto.provider.md;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.ProviderException;

/**
 * A message digest whose arithmetic is the JDK's own (SUN provider) digest of the same name.
 */
abstract class JDKDigest extends MessageDigest {

	private final MessageDigest jdkDigest;

	JDKDigest(String algorithm) {
		super(algorithm);
		try {
			jdkDigest = MessageDigest.getInstance(algorithm, "SUN");
		} catch (GeneralSecurityException e) {
			throw new ProviderException(e);
		}
	}

	@Override
	protected int engineGetDigestLength() {
		return jdkDigest.getDigestLength();
	}

	@Override
	protected void engineUpdate(byte input) {
		jdkDigest.update(input);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int length) {
		jdkDigest.update(input, offset, length);
	}

	@Override
	protected byte[] engineDigest() {
		return jdkDigest.digest();
	}

	@Override
	protected void engineReset() {
		jdkDigest.reset();
	}
}
