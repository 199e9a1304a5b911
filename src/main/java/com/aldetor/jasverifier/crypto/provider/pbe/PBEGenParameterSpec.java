/*
 * Carries an iteration count and a salt length as algorithm parameters. Both are set once in the
 * constructor and read back through getters.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.spec.AlgorithmParameterSpec;

public class PBEGenParameterSpec implements AlgorithmParameterSpec {

    private int iterationCount;
    private int saltLength;

    /**
     * No range checks are made, so zero or negative values are stored unchanged.
     */
    public PBEGenParameterSpec(int iterationCount, int saltLength) {
        this.iterationCount = iterationCount;
        this.saltLength = saltLength;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    public int getSaltLength() {
        return saltLength;
    }
}
