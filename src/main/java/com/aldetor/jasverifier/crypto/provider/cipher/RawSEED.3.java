package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.SecureRandom;

import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;

final class RawSEED extends RawCipher {

    @Override
    public void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException, CipherInitException {

        // SEED takes a raw 128-bit key only
        if (!key.getFormat().equals("RAW") || key.getEncoded().length != 16) {
            throw new InvalidAlgorithmParameterException("키 포맷은 \"RAW\"이며, 16 바이트 길이가 되어야 합니다.");
        }

        // Only mode 2, which getAlgorithm reports as CBC, takes a 16-byte IV; every other mode
        // clears cbcIv.
        if (mode == 2) {
            cbcIv = RawCipher.initCipher(opmode, spec, random, 16);
            // Seed the chaining state from the new IV and restart its offset at zero on each init.
            ArrayUtil.copy(cbcIv, 0, chainBlock, 0, 4);
            ivOffset = 0;
        } else {
            cbcIv = null;
        }

        initRaw(key, opmode);
    }

    @Override
    public String getAlgorithm() {
        return (mode == 2) ? "SEED CBC 모드" : "SEED";
    }

}
