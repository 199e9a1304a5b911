/*
 * Pairs a public key with a private key, both set once in the constructor and read back through
 * getters; either key may be null.
 */
package com.aldetor.jasverifier.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A holder class for cryptographic keys.
 */
public final class KeyHolder {
    private PublicKey publicKey;
    private PrivateKey privateKey;

    /**
     * Stores the given references as they are, without checks.
     */
    public KeyHolder(PublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
