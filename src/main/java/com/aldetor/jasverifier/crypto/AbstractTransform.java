/*
 * Abstract base for keyed byte transforms: subclasses set up from a key and parameter spec, take
 * input one byte or one array slice at a time, and produce the result from doFinal.
 */
package com.aldetor.jasverifier.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.AlgorithmParameterSpec;

public abstract class AbstractTransform {
    protected abstract int blockSize();

    protected abstract void init(java.security.Key k,
            AlgorithmParameterSpec p)
            throws InvalidKeyException,
            InvalidAlgorithmParameterException;

    protected abstract void update(byte input);

    protected abstract void update(byte[] input, int offset, int length);

    protected abstract byte[] doFinal();

    protected abstract void reset();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Refuses cloning outright unless a subclass overrides this.
        throw new CloneNotSupportedException();
    }
}
