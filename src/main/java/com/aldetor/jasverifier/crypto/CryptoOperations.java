package com.aldetor.jasverifier.crypto;

/**
 * Extends {@link BaseCryptoOperations} without adding members.
 */
public interface CryptoOperations extends BaseCryptoOperations {
}
