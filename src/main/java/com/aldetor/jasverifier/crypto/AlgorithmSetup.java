/*
 * Abstract base for key-pair generators, obtained by algorithm name through ProviderLoader under
 * the "KeyPairGenerator" service type. Subclasses implement key generation and the two-argument
 * init methods, and the one-argument init overloads forward to them.
 */
package com.aldetor.jasverifier.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import java.security.SecureRandom;

public abstract class AlgorithmSetup {
    private String name;

    protected AlgorithmSetup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Any NoSuchProviderException from the provider-less lookup is rethrown as NoSuchAlgorithmException
     * without its cause, so callers of this overload handle only that type.
     */
    public static AlgorithmSetup getInstance(String algorithm)
            throws NoSuchAlgorithmException {
        try {
            return getInstance(algorithm, null);
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException("Internal Error");
        }
    }

    public static AlgorithmSetup getInstance(String algorithm, String provider)
            throws NoSuchProviderException, NoSuchAlgorithmException {

        try {
            // A CryptoException from the loader becomes NoSuchAlgorithmException carrying only its
            // message, and a loaded object that is not an AlgorithmSetup fails the cast with
            // ClassCastException.
            return (AlgorithmSetup) new ProviderLoader(algorithm, "KeyPairGenerator", provider).getInstance();
        } catch (CryptoException e) {
            throw new NoSuchAlgorithmException(e.getMessage());
        }
    }

    public abstract KeyPair generateKeyPair();

    public void init(int keysize) {
        // Each call without a caller-supplied random source creates a fresh SecureRandom, so the
        // caller cannot make the randomness repeatable through this overload.
        init(keysize, new SecureRandom());
    }

    public abstract void init(int keysize, SecureRandom random);

    public void init(AlgorithmParameterSpec spec)
        throws InvalidAlgorithmParameterException {
        init(spec, new SecureRandom());
    }

    public abstract void init(AlgorithmParameterSpec spec,
        SecureRandom random) throws InvalidAlgorithmParameterException;
}
