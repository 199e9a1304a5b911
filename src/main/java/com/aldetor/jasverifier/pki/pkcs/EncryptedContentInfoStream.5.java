package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;

public class EncryptedContentInfoStream {

    public void initCipher(Key key, AlgorithmParameterSpec spec) throws CipherSetupException, CipherKeyException, CipherParameterException {
        // -1 means no cipher mode has been chosen yet
        if (this.matchResult == -1) {
            throw new UnsupportedStateException("객체가 암복호용으로 설정되지 않았습니다.");
        }
        try {
            // Each call replaces any earlier cipher with a fresh hsjpki instance.
            cipher = CipherEngine.getInstance(contentEncryptionAlgorithm.getAlgorithmName(), "hsjpki");
            // matchResult is passed as the cipher mode, which is why -1 is rejected above.
            cipher.init(matchResult, key, spec, null);
        } catch (PaddingUnavailableException e) {
            throw new CipherSetupException("패딩 스킴이 구현되지 않았습니다.");
        } catch (ProviderUnavailableException e) {
            throw new CipherSetupException("hsjpki 제공자가 지원되지 않습니다.");
        }
    }
}
