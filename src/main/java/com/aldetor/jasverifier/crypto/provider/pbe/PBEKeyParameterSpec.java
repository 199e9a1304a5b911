/*
 * Carries the password, salt, iteration count and key length for password-based key derivation as
 * an AlgorithmParameterSpec.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.spec.AlgorithmParameterSpec;

public class PBEKeyParameterSpec implements AlgorithmParameterSpec {

    private byte[] password;
    private byte[] salt;
    private int iterationCount;
    private int keyLength;

    /**
     * Cloning means later edits to the caller's arrays don't reach this object; a null password or
     * salt throws NullPointerException here.
     */
    public PBEKeyParameterSpec(byte[] password, byte[] salt, int iterationCount, int keyLength) {
        this.password = password.clone();
        this.salt = salt.clone();
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
    }

    public final int getIterationCount() {
        return iterationCount;
    }

    public final int getKeyLength() {
        return keyLength;
    }

    /**
     * Returns the held array itself, not a copy, as getPassword also does.
     */
    public final byte[] getSalt() {
        return salt;
    }

    public final byte[] getPassword() {
        return password;
    }
}
