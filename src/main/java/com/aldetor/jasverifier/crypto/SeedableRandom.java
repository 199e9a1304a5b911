package com.aldetor.jasverifier.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.SecretKey;

import java.security.SecureRandom;

/**
 * Base for providers that are seeded before producing values. Every member is protected, so only
 * subclasses and classes in this package can seed or generate. Only the spec-based seed overload
 * declares a checked exception; generate declares none.
 */
public abstract class SeedableRandom {
    
    /**
     * Produces a value from this provider.
     * 
     * @return The generated value.
     */
    protected abstract SecretKey generate();
    
    /**
     * Seeds the randomness provider from the given source of random data. 
     * 
     * @param preferredRng A source of generated random bits.
     */
    protected abstract void seed(SecureRandom preferredRng);
    
    /**
     * Seeds the randomness provider with parameters and a source of random data. 
     * 
     * @param randomSpec Parameters to use as a basis for generating values.
     * @param preferredRng A source of generated random bits.
     * 
     * @throws InvalidAlgorithmParameterException The parameters could not be applied.
     */
    protected abstract void seed(final AlgorithmParameterSpec randomSpec,
            SecureRandom preferredRng)
            throws InvalidAlgorithmParameterException;
    
    /**
     * Seeds the randomness provider with a size and a source of random data. 
     * 
     * @param numBytes The size to use as a basis for generating values.
     * @param preferredRng A source of generated random bits.
     */
    protected abstract void seed(int numBytes, SecureRandom preferredRng);
}
