package com.aldetor.jasverifier.crypto.provider;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.Signature;

/**
 * Bases of the provider's service classes.
 */
public final class SpiBases {

	private SpiBases() {
	}

	/**
	 * A signature that hashes the message into inputDigest; outputDigest is free for the second
	 * hash the algorithm takes. Subclasses set both digests.
	 */
	public abstract static class DigestSignatureSpi extends Signature {

		protected MessageDigest inputDigest;

		protected MessageDigest outputDigest;

		protected DigestSignatureSpi(AlgorithmID id) {
			super(id.getName());
		}

		@Override
		protected void engineUpdate(byte b) {
			inputDigest.update(b);
		}

		@Override
		protected void engineUpdate(byte[] data, int offset, int length) {
			inputDigest.update(data, offset, length);
		}

		@Override
		@Deprecated
		protected void engineSetParameter(String param, Object value) {
			throw new InvalidParameterException(param);
		}

		@Override
		@Deprecated
		protected Object engineGetParameter(String param) {
			throw new InvalidParameterException(param);
		}
	}
}
