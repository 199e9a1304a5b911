package com.aldetor.jasverifier.crypto.provider.cipher;

import com.aldetor.jasverifier.crypto.AbstractCipher;

/**
 * Block cipher state: the raw cipher, the padding scheme, a working buffer and
 * integer counters.
 */
public abstract class BlockCipher extends AbstractCipher {

    private RawCipher rawCipher;

    private int blockSize;


    /**
     * Package-private, so classes in this package can read and change these directly.
     */
    int offset;
    byte[] buffer;
    Padding padding;
    int length;

}
