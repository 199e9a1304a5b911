/*
 * Declares, with no implementation, what a subclass must supply to move key parameters between
 * byte encodings, optionally tied to a named format, and AlgorithmParameterSpec objects, plus
 * report its default format.
 */
package com.aldetor.jasverifier.crypto;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import java.io.IOException;

public abstract class AbstractKeyCodec {

    protected abstract byte[] getEncoded()
        throws IOException;

    protected abstract byte[] getEncoded(String format)
        throws IOException;

    /**
     * The raw Class argument names which spec type the caller wants back.
     */
    protected abstract AlgorithmParameterSpec getParameterSpec(Class specClass)
        throws InvalidParameterSpecException;

    protected abstract void setParameterSpec(AlgorithmParameterSpec spec)
        throws InvalidParameterSpecException;

    protected abstract void setEncoded(byte[] encoded)
        throws IOException;

    protected abstract void setEncoded(byte[] encoded, String format)
        throws IOException;

    protected abstract String getFormat();

  }
