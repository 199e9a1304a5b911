package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.spec.RSAPrivateKeySpec;
import com.aldetor.jasverifier.crypto.spec.RSAPublicKeySpec;
import java.security.SecureRandom;

/**
 * RSA Cipher class
 *
 */
public class RSACipher extends CipherBase {

	@Override
	public void engineInit(int opmode, Key key, SecureRandom random)
			throws RSAException {

		mode = opmode; // 암/복호화 설정

		secureRandom = random;

		// Both are cleared so that a successful init leaves exactly one key set and none from an
		// earlier call.
		publicKey = null;
		privateKey = null;

		// The specific RSA key types are tested first, so the generic PrivateKey and PublicKey
		// branches only take keys that matched none of them.
		try {
			if (key instanceof RSAPublicKey) {
				publicKey = (RSAPublicKey) key;
			} else if (key instanceof RSAPrivateKey) {
				privateKey = (RSAPrivateKey) key;
            } else if (key instanceof RSAPrivateKeySpec) {
                privateKey = new RSAPrivateKey((RSAPrivateKeySpec)key);
            } else if (key instanceof RSAPrivateKeyParams) {
                privateKey = new RSAPrivateKey((RSAPrivateKeyParams)key);
            } else if (key instanceof RSAPublicKeySpec) {
                publicKey = new RSAPublicKey((RSAPublicKeySpec)key);
            } else if (key instanceof RSAPublicKeyParams) {
                publicKey = new RSAPublicKey((RSAPublicKeyParams)key);
			} else if  (key instanceof PrivateKey) {
				privateKey = new RSAPrivateKey(key.getKeyData(),null);
			} else if (key instanceof PublicKey) {
				publicKey = new RSAPublicKey(key.getKeyData());
			} else {
				throw new RSAException("RSA 키가 아닙니다.(NOT RSA KEY)");
			}
		} catch (RSAException e) {
			// Rethrown unchanged so it is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			throw new RSAException(
					"RSA 키를 초기화할 수 없습니다(RSA KEY Initailize error): " + e.toString());
		}

		// Check that the key kind matches the block type and the operation
		if (state == 1
				&& blockType != -1) {
			// Any opmode other than 1 is treated as decryption. Block type 2 needs a public key to
			// encrypt and a private key to decrypt, and other block types need the reverse.
			if (opmode == 1) {
				// 블럭 타입 0 또는 1: 개인키로 암호화
				if (blockType != 2) {
					if (publicKey != null) {
						throw new RSAException(
								"블럭 타입 0 또는 1의 암호화는 개인키를 사용해야 합니다.(RSA ERROR002)");
					}
				} else
				// 블럭 타입 2: 공개키로 암호화
				{
					if (privateKey != null) {
						throw new RSAException(
								"블럭 타입 2의 암호화는 공개키를 사용해야 합니다.(RSA ERROR001)");
					}
				}
			} else
			{
				// 블럭 타입 2: 개인키로 복호화
				if (blockType == 2) {
					if (publicKey != null) {
						throw new RSAException(
								"블럭 타입 2의 복호화는 개인키를 사용해야 합니다.(RSA ERROR003)");
					}
				} else
				// 블럭 타입 0 또는 1: 공개키로 복호화
				{
					if (privateKey != null) {
						throw new RSAException(
								"블럭 타입 0 또는 1의 복호화는 공개키를 사용해야 합니다.(RSA ERROR004)");
					}
				}
			}
		}
	}

}
