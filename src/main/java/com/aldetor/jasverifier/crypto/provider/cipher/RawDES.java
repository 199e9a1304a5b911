/*
 * Single DES: the key must be exactly 8 bytes and is passed on as given; each 8-byte block goes to
 * SunJCE's DES.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.InvalidKeyException;

/**
 * DES on SunJCE's DES.
 */
final class RawDES extends JCERawCipher {

    RawDES() {
        super("DES", "DES", 8);
    }

    @Override
    byte[] checkKey(byte[] key) throws InvalidKeyException {
        if (key.length != 8) {
            throw new InvalidKeyException("DES 키는 8 바이트 길이가 되어야 합니다.");
        }
        return key;
    }
}
