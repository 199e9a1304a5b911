package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import java.security.SecureRandom;

public class EncryptedContentInfoStream {

  /**
   * 알고리즘 ID 에 맞는 암호 객체를 생성하고 초기화한다.
   *
   * @param encryptionParams 암호화 알고리즘 ID
   * @return 초기화된 암호 객체
   * @throws EncryptionException hsjpki 제공자를 사용할 수 없는 경우
   */
    public Cipher createCipher(AlgorithmID encryptionParams)
            throws EncryptionException {
        String algorithm = encryptionParams.getAlgorithmName();
        
        // The algorithm name must contain '/', because only the text before it picks the factory,
        // e.g. "AES" from "AES/CBC/PKCS5Padding".
        int slashIdx = algorithm.indexOf('/');
        CipherFactory cipherFactory = null;
        
        try {
            // Only the hsjpki provider is tried.
            cipherFactory = CipherFactory.getInstance(
                            algorithm.substring(0, slashIdx),
                            "hsjpki");
        } catch (UnsupportedProviderException e) {
            throw new EncryptionException(
                            "hsjpki 제공자가 지원되지 않습니다.");
        }
        // The random source is created once and kept in the field, so later calls reuse it.
        if (random == null) {
            random = new SecureRandom();
        }
        cipherFactory.init(random);
        Cipher cipher = cipherFactory.generateCipher();
    
        try {
            initCipher(encryptionParams, cipher, null);
            return cipher;
        } catch (KeyException e) {
            throw new DecryptionException(
                    "내부 키에 문제가 있습니다.");
        } catch (AlgorithmException e) {
            throw new DecryptionException(
                    "알고리즘 매개변수는 설정하지 않습니다.");      
        }
    }

}
