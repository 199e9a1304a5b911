package com.aldetor.jasverifier.crypto.provider.rsa;

public class RSACipher extends CipherBase {
    private byte[] encodePadded(byte[] in)
            throws ModulusException {
        int length = in.length;

        if (getModulusSize() < 41) {
            throw new ModulusException("\ubaa8\ub4c8\ub7ec\uc2a4(modulus)\ub294 \uc801\uc5b4\ub3c4 328 \ube44\ud2b8 \uc774\uc0c1\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4.(MODULUS ERROR)");
        }

        // Block type 1 layout: 0x01, 0xFF padding, 0x00 separator, then the data
        byte[] block = new byte[getModulusSize() - 1];
        block[0] = 0x01;

        int landingLength = in.length;
        for (int i = 1; i != block.length - landingLength - 1; i++) {
            block[i] = (byte) 0xFF;
        }

        // The separator sits just before the data; with a 100-byte block and 20 data bytes, index
        // 79 is zero and the data fills 80 to 99.
        block[block.length - landingLength - 1] = 0x00;
        System.arraycopy(in, 0, block, block.length - landingLength, landingLength);
        byte[] out = applyRsa(block);
        com.aldetor.jasverifier.pki.util.BlockUtils.processBlock(block);
        return out;
    }
}
