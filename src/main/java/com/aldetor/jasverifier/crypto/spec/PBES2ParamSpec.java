/*
 * Bundles a salt, iteration count and IV into one AlgorithmParameterSpec, holding each value
 * exactly as given without checks.
 */
package com.aldetor.jasverifier.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

public class PBES2ParamSpec implements AlgorithmParameterSpec {

    private byte[] salt;
    private int iterationCount;
    private byte[] iv;

    /**
     * Arrays are kept by reference, so later changes by the caller show through the getters.
     */
    public PBES2ParamSpec(byte[] salt, int iterationCount, byte[] iv) {
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.iv = iv;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    public byte[] getIV() {
        return iv;
    }
}
