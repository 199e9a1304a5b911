package com.aldetor.jasverifier.crypto.provider.cipher;

import javax.crypto.BadPaddingException;

/**
 * Base class for padding schemes used by the ciphers.
 */
abstract class Padding
{
    public Padding()
    {
    }
    
    /**
     * Returns a copy of the data with padding appended.
     */
    public byte[] pad(byte[] raw) {
        final int size = raw.length;
        // The new array holds the raw bytes followed by the padding. For example, 13 bytes with
        // getPaddedLength(13) of 3 gives a 16-byte array.
        byte[] block = new byte[size + getPaddedLength(size)];
        System.arraycopy(raw, 0, block, 0, size);
        // padInPlace gets offset 0 and the raw size, so it fills the tail after the copied data.
        padInPlace(block, 0, size);
        return block;
    }

    /**
     * Returns a copy of the data with the padding removed.
     */
    public byte[] unpad(byte[] block) throws BadPaddingException {
        int unpadded = unpadLength(block, 0, block.length);
        byte[] unblock = new byte[unpadded];
        // Only the leading unpadded bytes are kept, and the input array is left unchanged.
        System.arraycopy(block, 0, unblock, 0, unpadded);
        return unblock;
    }

    /**
     * Add padding to a block of data when it is in an oversized block.
     *
     * @param block The block to pad.
     * @param offset The offset of the raw data in the block.
     * @param size The size of the raw data.
     */
    public abstract int padInPlace(byte[] block, int offset, int size);

    /**
     * Calculate the original unpadded data length.
     *
     * @param block The padded data.
     * @param offset The offset of the padded data in the block.
     * @param size The size of the padded data.
     *
     * @return The size of the unpadded data.
     */
    public abstract int unpadLength(byte[] block, int offset, int size) throws BadPaddingException;

    /**
     * Find the number of padding bytes needed for data of the given size.
     *
     * @param size The size of the provided data.
     *
     * @return The size of the padding.
     */
    public abstract int getPaddedLength(int size);

    /**
     * @return The padding name.
     */
    public abstract String getName();

    /**
     * @return The padding algorithm.
     */
    public abstract String getAlgorithm();
}
