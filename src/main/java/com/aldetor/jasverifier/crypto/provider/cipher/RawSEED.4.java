package com.aldetor.jasverifier.crypto.provider.cipher;

final class RawSEED extends RawCipher {

    @Override
    public void encryptBlock(byte[] in, int inOff, int inLen,
                             byte[] out, int outOff) {
        transform(in, inOff, out, outOff);
    }

    @Override
    public void decryptBlock(byte[] in, int inOff, int inLen,
                             byte[] out, int outOff) {
        // Same call as encryptBlock; nothing in this method selects decryption over encryption.
        transform(in, inOff, out, outOff);
    }
}
