/*
 * Builds KCDSA keys from encoded key specs for the Java security provider framework. Private keys
 * come from PKCS#8 encodings and public keys from X.509 encodings, and any other spec type raises
 * InvalidKeySpecException. Key spec lookup and key translation always throw.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 인코딩된 키 명세로부터 KCDSA 키를 생성한다.
 * 키 명세 조회와 키 변환은 지원하지 않는다.
 */
public class KcdsaKeyFactory extends java.security.KeyFactorySpi {
	@Override
	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		try {
			if (!(keySpec instanceof PKCS8EncodedKeySpec)) 
				throw new InvalidKeySpecException("KCDSA 키 명세만 허용됩니다.");
	
			return new KcdsaPrivateKey(((PKCS8EncodedKeySpec)keySpec).getEncoded(), null);
		}
		catch(Exception e) {
			throw new InvalidKeySpecException("부적당한 키 명세입니다.");
		}
	}

	@Override
	protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		try {
			if (!(keySpec instanceof X509EncodedKeySpec))
				throw new InvalidKeySpecException("KCDSA 키 명세만 허용됩니다.");

			return new KCDSAPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
		}
		catch (ASN1Exception e) {
			throw new InvalidKeySpecException("부적당한 키 명세입니다.");
		}
	}

	@Override
	protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
		// Always throws, whatever key or spec class is passed.
		throw new InvalidKeySpecException("RSA 키만 변환할 수 있습니다.");
	}

	@Override
	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		throw new InvalidKeyException("RSAPublicKey와 RSAPrivateKey 타입만 변환할 수 있습니다.");
	}
}
