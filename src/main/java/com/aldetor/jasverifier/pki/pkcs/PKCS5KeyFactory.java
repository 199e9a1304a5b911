/*
 * Provides a JCA secret-key factory for password-based keys: a PBEKeySpec is wrapped into a
 * PBEKey, a PBEKey is turned back into a PBEKeySpec holding only its password, and any other
 * secret key is rebuilt as a PBEKey.
 */
package com.aldetor.jasverifier.pki.pkcs;

import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.SecretKey;
import com.aldetor.jasverifier.crypto.provider.key.PBEKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import javax.crypto.spec.PBEKeySpec;
import java.security.InvalidKeyException;

public final class PKCS5KeyFactory extends SecretKeyFactorySpi {

	@Override
	protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {

		if (keySpec instanceof PBEKeySpec) {
			return new PBEKey((PBEKeySpec) keySpec);
		}

		throw new InvalidKeySpecException("PBEKeySpec만 허용됩니다.");
	}

	@Override
	protected KeySpec engineGetKeySpec(SecretKey sk, Class c) throws InvalidKeySpecException {

		// Keys of any other type are rejected before the requested spec class is examined.
		if (!(sk instanceof PBEKey)) throw new InvalidKeySpecException("PBEKey만 변환할 수 있습니다.");

		// This is true only when c is PBEKeySpec or a subclass of it.
		if (PBEKeySpec.class.isAssignableFrom(c)) {
			return new PBEKeySpec(((PBEKey) sk).getPassword());
		}

		throw new InvalidKeySpecException("키를 KeySpec으로 변환할 수 없습니다.");
	}

	/**
	 * The bytes are decoded with the platform default charset.
	 */
	@Override
	protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
		// The encoded key bytes are taken as the password characters
		return new PBEKey(new String(key.getEncoded()).toCharArray());
	}
}
