package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.spec.RSAPrivateKeySpec;
import com.aldetor.jasverifier.crypto.spec.RSAPublicKeySpec;
import java.security.SecureRandom;

/**
 * RSAES-OAEP 암호 엔진입니다.
 */
public class RSAOAEP extends RSACipherBase
{
    /**
     * Accepts an RSA key, an RSA key spec or params object, or any other PrivateKey/PublicKey
     * rebuilt from its key data. Every failure reaches the caller as InvalidKeyException.
     */
    @Override
    public void engineInit(int opmode, Key key, SecureRandom random)
            throws InvalidKeyException {

        this.opmode = opmode;
        secureRandom = random;

        // Both are cleared so a key from an earlier init never remains; after a successful init
        // exactly one of them is set.
        publicKey = null;
        privateKey = null;

        // 타입 확인 및 키 설정
        try {
            // RSA 키인 경우
            if (key instanceof RSAPublicKey)
                publicKey = (RSAPublicKey) key;
            else if (key instanceof RSAPrivateKey)
                privateKey = (RSAPrivateKey) key;
            // RSA 키 스펙인 경우
            else if (key instanceof RSAPrivateKeySpec)
                privateKey = new RSAPrivateKey((RSAPrivateKeySpec) key);
            else if (key instanceof RSAPrivateKeyParams)
                privateKey = new RSAPrivateKey((RSAPrivateKeyParams) key);
            else if (key instanceof RSAPublicKeySpec)
                publicKey = new RSAPublicKey((RSAPublicKeySpec) key);
            else if (key instanceof RSAPublicKeyParams)
                publicKey = new RSAPublicKey((RSAPublicKeyParams) key);
            // 그 밖의 개인키/공개키 구현인 경우 키 데이터로 생성
            else if (key instanceof PrivateKey)
                privateKey = new RSAPrivateKey(key.getKeyData(), null);
            else if (key instanceof PublicKey)
                publicKey = new RSAPublicKey(key.getKeyData());
            else
                throw new InvalidKeyException("RSA 키가 아닙니다.");
        } catch (InvalidKeyException ike) {
            // Rethrown as is so the generic handler below does not wrap this message.
            throw ike;
        } catch (Exception e) {
            // Construction errors from specs or key data are reported with the cause's text.
            throw new InvalidKeyException(
                    "RSA 키를 초기화할 수 없습니다: " + e.toString());
        }

        // 키 용도 검사
        if (checkFlag == 3 && stateFlag != -1) {
            if (opmode == 1) {
                if (publicKey != null)
                    throw new InvalidKeyException(
                            "RSAES-OAEP의 암호화는 공개키를 사용해야 합니다.");
            } else {
                if (privateKey != null)
                    throw new InvalidKeyException(
                            "RSAES-OAEP의 복호화는 개인키를 사용해야 합니다.");
            }
        }
    }

}
