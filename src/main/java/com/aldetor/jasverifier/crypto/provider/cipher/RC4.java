package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * RC4 cipher built on {@link RawRC4}.
 */
public class RC4
    extends BlockCipher
{
    /**
     * Create a new {@link RC4}.
     */
    public RC4()
    {
        // Each instance gets its own RawRC4, so no engine state is shared.
        super(new RawRC4());
    }
}
