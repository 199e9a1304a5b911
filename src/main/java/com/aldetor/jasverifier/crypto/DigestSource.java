package com.aldetor.jasverifier.crypto;

/**
 * Computes a digest on demand.
 */
public interface DigestSource {
    byte[] compute();
}
