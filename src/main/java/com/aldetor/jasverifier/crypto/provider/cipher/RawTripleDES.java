package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * Triple DES (EDE) on SunJCE's DESede; a 16-byte key is the two-key form K1 K2 K1.
 */
final class RawTripleDES extends JCERawCipher {

    RawTripleDES() {
        super("DESede", "DESede", 8);
    }

    @Override
    byte[] checkKey(byte[] key) throws InvalidKeyException {
        if (key.length == 16) {
            byte[] full = Arrays.copyOf(key, 24);
            System.arraycopy(key, 0, full, 16, 8);
            return full;
        }
        if (key.length != 24) {
            throw new InvalidKeyException("DESede 키는 16 또는 24 바이트 길이가 되어야 합니다.");
        }
        return key;
    }
}
