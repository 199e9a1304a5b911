package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;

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
     * Any SetupException from the provider-less lookup is rethrown as InternalSetupException
     * without its cause, so callers of this overload handle only that type.
     */
    public static AlgorithmSetup getInstance(String algorithm)
            throws InternalSetupException {
        try {
            return getInstance(algorithm, null);
        } catch (SetupException e) {
            throw new InternalSetupException("Internal Error");
        }
    }

    public static AlgorithmSetup getInstance(String algorithm, String provider)
            throws SetupException, InternalSetupException {

        return Registry.lookup(algorithm, provider);
    }

    public abstract Params getParams();

    /**
     * Each call creates a new SecureRandom for initialisation.
     */
    public void init(int keysize) {
        init(keysize, new SecureRandom());
    }

    public abstract void init(int keysize, SecureRandom random);

    public void init(AlgorithmParameterSpec spec)
        throws InvalidSpecException {
        init(spec, new SecureRandom());
    }

    public abstract void init(AlgorithmParameterSpec spec,
        SecureRandom random) throws InvalidSpecException;
}
