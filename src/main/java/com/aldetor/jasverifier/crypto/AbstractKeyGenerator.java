package com.aldetor.jasverifier.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.spec.AlgorithmParameterSpec;

import java.security.SecureRandom;

/**
 * <b>Abstract KeyGenerator</b>
 */
public abstract class AbstractKeyGenerator {
    /**
     * Generates a key pair.
     *
     * @return the key pair
     */
    protected abstract KeyPair generateKeyPair();

    /**
     * Only this overload declares InvalidAlgorithmParameterException, so callers that pass a parameter
     * spec must handle it.
     */
    protected abstract void initialize(AlgorithmParameterSpec params,
                                       SecureRandom random) throws InvalidAlgorithmParameterException;

    /**
     * The key-size overload declares no checked exception.
     */
    protected abstract void initialize(int keySize,
                                       SecureRandom random);
}
