package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import java.security.SecureRandom;

/**
 * RSA OAEP cipher engine fixed to SHA-1 and the empty label.
 */
public class RSAOAEP extends CipherEngine {

    private int hashLength;
    private byte[] seed;
    // SHA-1 digest of the empty label
    private byte[] label = {
        (byte) 0xDA, 0x39, (byte) 0xA3, (byte) 0xEE, 0x5E, 0x6B, 0x4B, 0x0D, 0x32, 0x55, (byte) 0xBF, (byte) 0xEF, (byte) 0x95, 0x60, 0x18, (byte) 0x90, (byte) 0xAF, (byte) 0xD8, 0x07, 0x09
    };

    private static final int version = 3;

    public RSAOAEP() {
        digest = new SHA1();
        // SHA-1 yields 20-byte digests; keep this in step with the digest set above and with the
        // 20-byte label hash.
        hashLength = 20;
        seed = null;
        mode = 3;
        state = -1;
    }

    @Override
    public void engineInit(int opmode, CipherKey key, AlgorithmParameterSpec params,
            SecureRandom random)
            throws CipherInitException {
        init(opmode, key, random);
    }
}
