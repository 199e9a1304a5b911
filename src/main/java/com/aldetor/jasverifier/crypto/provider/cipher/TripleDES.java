package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * Triple DES cipher built on {@link RawTripleDES}.
 */
public class TripleDES
    extends BlockCipher
{
    /**
     * Create a new {@link TripleDES}.
     */
    public TripleDES()
    {
        // Each instance gets its own RawTripleDES, so no engine state is shared.
        super(new RawTripleDES());
    }
}
