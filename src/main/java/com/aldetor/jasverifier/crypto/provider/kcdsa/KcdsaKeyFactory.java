package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.InvalidKeyException;
import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.provider.keys.KcdsaPrivateKey;
import com.aldetor.jasverifier.crypto.provider.keys.KcdsaPublicKey;
import com.aldetor.jasverifier.crypto.spec.InvalidKeySpecException;
import com.aldetor.jasverifier.crypto.spec.KeySpec;
import com.aldetor.jasverifier.crypto.spec.PKCS8EncodedKeySpec;
import com.aldetor.jasverifier.crypto.spec.X509EncodedKeySpec;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;

/**
 * 인코딩된 키 명세로부터 KCDSA 키를 생성한다.
 * 키 명세 조회와 키 변환은 지원하지 않는다.
 */
public class KcdsaKeyFactory extends com.aldetor.jasverifier.crypto.KeyFactorySpi {
	@Override
	protected PrivateKey engineGeneratePrivate(KeySpec keySpec, byte[] parameters) throws InvalidKeySpecException {
		try {
			if (!(keySpec instanceof PKCS8EncodedKeySpec)) 
				throw new InvalidKeySpecException("KCDSA 키 명세만 허용됩니다.");
	
			return new KcdsaPrivateKey(((PKCS8EncodedKeySpec)keySpec).getEncoded(), parameters);
		}
		catch(Exception e) {
			// Catches every exception, including the type-check one above, so callers always get
			// this generic message, with no cause attached.
			throw new InvalidKeySpecException("부적당한 키 명세입니다.");
		}
	}

	@Override
	protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		try {
			if (!(keySpec instanceof X509EncodedKeySpec))
				throw new InvalidKeySpecException("KCDSA 키 명세만 허용됩니다.");

			return new KcdsaPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
		}
		catch (ASN1Exception e) {
			// Only ASN.1 parse failures are rewrapped here. The wrong-spec exception above
			// propagates with its own message.
			throw new InvalidKeySpecException("부적당한 키 명세입니다.");
		}
	}

	@Override
	protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
		// Always throws. This factory never produces key specs.
		throw new InvalidKeySpecException("RSA 키만 변환할 수 있습니다.");
	}

	@Override
	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// Always throws. No key is ever translated.
		throw new InvalidKeyException("RSAPublicKey와 RSAPrivateKey 타입만 변환할 수 있습니다.");
	}
}
