package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * RC4 on SunJCE's ARCFOUR, a stream cipher: one-byte blocks, keys of 5 to 128 bytes (checked by
 * the JDK).
 */
final class RawRC4 extends JCERawCipher {

    RawRC4() {
        super("RC4", "ARCFOUR", 1);
    }

    @Override
    byte[] checkKey(byte[] key) {
        return key;
    }
}
