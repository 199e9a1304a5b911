package com.aldetor.jasverifier.crypto.provider.rsa;

import java.math.BigInteger;

public class RSACipher extends AbstractCipher {

    // Length in bytes of the RSA modulus, taken from the public key or else the fallback key.
    private int modulusLengthBytes() {
        BigInteger modulus = (publicKey != null) ? publicKey.getModulus() : fallbackKey.getModulus();
        // Rounds bits up to whole bytes, so 2047 or 2048 bits give 256.
        return (modulus.bitLength() + 7) / 8;
    }
}
