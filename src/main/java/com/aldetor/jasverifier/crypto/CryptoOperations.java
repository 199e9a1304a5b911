package com.aldetor.jasverifier.crypto;

/**
 * Declares no members.
 */
public interface CryptoOperations {
}
