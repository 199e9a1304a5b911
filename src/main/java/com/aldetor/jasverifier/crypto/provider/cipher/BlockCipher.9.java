package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * Base class supporting "block" ciphers (ciphers that are
 * used to transform fixed-size blocks of data).
 */
public abstract class BlockCipher extends CipherBase {

    // Rounds size plus the seed up to the next multiple of the modulus.
    @Override
    public int transform(int size) {
        int adjusted;
        int value = size + seed;
        // Example: size 10, seed 5, modulus 8 gives value 15, overhang 7, result 16. A zero
        // modulus throws ArithmeticException.
        int overhang = value % modulus;
        adjusted = value - overhang;
        // An exact multiple has no overhang and is returned unchanged.
        if (overhang > 0)
            adjusted += modulus;
        return adjusted;
    }

    @Override
    public byte[] transform() {
        return stateHolder.currentBytes();
    }

    @Override
    public int modulusValue() {
        return modulus;
    }

    @Override
    public byte[] transform(byte[] input, int inputIndex, int size,
                                     byte[] storage, int storageIndex)
                    throws CryptoException, BlockException, StateException {
        return transform(input, inputIndex, size, storage, storageIndex, true);
    }
}
