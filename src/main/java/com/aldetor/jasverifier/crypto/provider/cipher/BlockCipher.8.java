package com.aldetor.jasverifier.crypto.provider.cipher;

public abstract class BlockCipher extends BaseCipher {

    /*
     * Runs the engine over the input, one call for single-byte blocks and one call per
     * block otherwise; the variant picks which of the engine's two block routines is used.
     */
    protected void processBlocks(byte[] src, int srcOffset, int length, byte[] dest, int destOffset)
            throws CipherException {
        int i;

        if (blockSize == 1) {
            // Variant 1 decrypts; every other value encrypts, here and in the per-block loops.
            if (variant == 1) engine.decryptBlock(src, srcOffset, length, dest, destOffset);
            else engine.encryptBlock(src, srcOffset, length, dest, destOffset);
        } else {
            if (variant == 1) {
                // Offsets step by blockSize; for example, length 32 with blockSize 16 gives calls
                // at offsets 0 and 16.
                for (i = 0; i < length; i += blockSize)
                    engine.decryptBlock(src, srcOffset + i, blockSize, dest, destOffset + i);
            } else {
                for (i = 0; i < length; i += blockSize)
                    engine.encryptBlock(src, srcOffset + i, blockSize, dest, destOffset + i);
            }
        }
    }

}
