package com.aldetor.jasverifier.crypto.provider.md;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.ProviderException;

/**
 * SHA-256 message digest; the arithmetic is the JDK's own SHA-256 (SUN provider).
 */
public class SHA256 extends MessageDigest {

	private final MessageDigest sha;

	public SHA256() {
		super("SHA-256");
		try {
			sha = MessageDigest.getInstance("SHA-256", "SUN");
		} catch (GeneralSecurityException e) {
			throw new ProviderException(e);
		}
	}

	@Override
	protected int engineGetDigestLength() {
		return sha.getDigestLength();
	}

	@Override
	protected void engineUpdate(byte input) {
		sha.update(input);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int length) {
		sha.update(input, offset, length);
	}

	@Override
	protected byte[] engineDigest() {
		return sha.digest();
	}

	@Override
	protected void engineReset() {
		sha.reset();
	}
}
