package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * SEED cipher built on {@link RawSEED}.
 */
public class SEED
    extends BlockCipher
{
    /**
     * Create a new {@link SEED}.
     */
    public SEED()
    {
        // Each instance gets its own RawSEED, so no engine state is shared.
        super(new RawSEED());
    }
}
