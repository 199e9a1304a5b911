package com.aldetor.jasverifier.crypto.provider.rsa;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * <p>This class implements the RSA asymmetric public key encryption algorithm.</p>
 *
 */
public class RSACipher
        extends CipherBase {

    /**
     * Transforms the given range of the input buffer.
     *
     * @param in The input buffer
     * @param inOffset The offset into in buffer
     * @param inLength The number of bytes to transform
     *
     * @return The transformed data
     *
     * @throws CipherException If an error occurs during transform
     */
    @Override
    public byte[] engineDoFinal(byte[] in, int inOffset, int inLength)
            throws CipherException {

        // copy data to buffer as an array of inLength starting at inOffset in in
        byte[] buf = new byte[inLength];
        // Throws if inOffset and inLength fall outside in.
        System.arraycopy(in, inOffset, buf, 0, inLength);

        // check for raw mode
        if (mode == 2) {
            return unsignedBytes(buf);
        }

        if (paddingType == 1) {

            // The random source is created only once, on first need, and then reused.
            if (keyType == 2 && random == null) {
                // lazily create the random source
                random = new SecureRandom();
                random.setSeed(System.currentTimeMillis());
            }

            return doRsa(buf);
        }

        return transform(buf);
    }

    /**
     * Get the block size of the block cipher.
     *
     * @return The block size
     */
    public int engineGetBlockSize() {
        return paddingType;
    }

    // ------------------
    // HELPER METHODS
    // ------------------

    /**
     * @param input The input to transform
     *
     * @return The unsigned primitive byte array
     */
    private byte[] unsignedBytes(byte[] input) {

        // input to positive BigInteger
        BigInteger bigInteger = new BigInteger(1, input);

        // result of encrypt/decrypt for input
        byte[] output;

        // perform encryption/decryption and obtain output BigInteger
        if (publicKeyField != null) {
            // When both key fields are set, the public key is used.
            output = publicKeyField.encode(bigInteger).toByteArray();
        } else {
            output = otherKeyField.encode(bigInteger).toByteArray();
        }

        // drop leading sign byte if present
        if (output[0] == 0) {
            // toByteArray prepends a zero byte when the top bit is set, e.g. 0x80 becomes {0x00,
            // 0x80}. A zero result, {0x00}, becomes an empty array. Leading zero bytes are never
            // restored, so the output can be shorter than the key size.
            byte[] tmp = new byte[output.length - 1];
            System.arraycopy(output, 1, tmp, 0, output.length - 1);
            return tmp;
        }

        return output;
    }
}
