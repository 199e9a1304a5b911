/*
 * Gathers two abstract bases for the provider's services: a Signature that routes every update
 * into inputDigest, and a KeyConverter that turns keys to and from their X.509 or PKCS#8
 * encodings. Decoding failures become the checked key-spec and key exceptions that JCA callers
 * expect.
 */
package com.aldetor.jasverifier.crypto.provider;

import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.KeyConverter;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo;
import com.aldetor.jasverifier.pki.x509.X509PublicKeyInfo;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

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
			// No string parameter is supported: any name is refused with the unchecked
			// InvalidParameterException carrying that name.
			throw new InvalidParameterException(param);
		}

		@Override
		@Deprecated
		protected Object engineGetParameter(String param) {
			throw new InvalidParameterException(param);
		}
	}

	/**
	 * A key factory over the encoded forms, X.509 for public keys and PKCS#8 for private keys,
	 * which the provider's factory of the key's algorithm decodes.
	 */
	public abstract static class KeyFactorySpi extends KeyConverter {

		@Override
		protected PrivateKey generatePrivate(KeySpec keySpec, byte[] unused) throws InvalidKeySpecException {
			try {
				// A spec that is not PKCS8EncodedKeySpec fails this cast with ClassCastException,
				// a RuntimeException, so it too becomes InvalidKeySpecException.
				return (PrivateKey) PrivateKeyInfo.decode(((PKCS8EncodedKeySpec) keySpec).getEncoded());
			} catch (RuntimeException e) {
				throw new InvalidKeySpecException(e.toString());
			}
		}

		@Override
		protected PublicKey generatePublic(KeySpec keySpec) throws InvalidKeySpecException {
			try {
				// Here any Exception, checked ones from X509PublicKeyInfo included, becomes
				// InvalidKeySpecException.
				return (PublicKey) X509PublicKeyInfo.fromBytes(((X509EncodedKeySpec) keySpec).getEncoded());
			} catch (Exception e) {
				throw new InvalidKeySpecException(e.toString());
			}
		}

		@Override
		protected KeySpec getKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
			// The requested class may be the spec class or a supertype, and the key's format must
			// match; for example, KeySpec.class with a PKCS#8 key fails this test on format and
			// passes the next.
			if (keySpec.isAssignableFrom(X509EncodedKeySpec.class) && "X.509".equals(key.getFormat())) {
				return new X509EncodedKeySpec(key.getEncoded());
			}
			if (keySpec.isAssignableFrom(PKCS8EncodedKeySpec.class) && "PKCS#8".equals(key.getFormat())) {
				return new PKCS8EncodedKeySpec(key.getEncoded());
			}
			throw new InvalidKeySpecException(keySpec.getName());
		}

		@Override
		protected Key translateKey(Key key) throws InvalidKeyException {
			try {
				if (key instanceof PublicKey) {
					// Any key that is not this package's PublicKey is handled as private, so it
					// must have the PKCS#8 format, or getKeySpec's refusal becomes
					// InvalidKeyException.
					return generatePublic(getKeySpec(key, X509EncodedKeySpec.class));
				}
				return generatePrivate(getKeySpec(key, PKCS8EncodedKeySpec.class), null);
			} catch (InvalidKeySpecException e) {
				throw new InvalidKeyException(e.toString());
			}
		}
	}
}
