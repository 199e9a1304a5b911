package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.SecureRandom;

// Cipher engine methods for initialisation, mode and padding selection,
// parameter retrieval and update. Uses these members declared elsewhere in the class:
//   int padding;
//   int mode;
//   void initKey(int opmode, CipherKey key, SecureRandom random);
public class RSACipher extends CipherEngineSpi {

    @Override
    public void engineInit(int opmode, CipherKey key, CipherParameters params, SecureRandom random)
            throws CipherInitException {
        // The parameters are not used; initialisation only needs the key.
        initKey(opmode, key, random);
    }

    @Override
    public CipherParameters engineGetIV() {
        // No IV exists for this cipher, so callers always get null.
        return null;
    }

    @Override
    public void engineSetPadding(String paddingName)
            throws UnknownPaddingException {
        // Names match case-insensitively; PKCS1Padding stores 1 and NoPadding stores 2. A null
        // name throws NullPointerException, not UnknownPaddingException.
        if (paddingName.equalsIgnoreCase("PKCS1Padding")) {
            this.padding = 1;
        } else if (paddingName.equalsIgnoreCase("NoPadding")) {
            this.padding = 2;
        } else {
            throw new UnknownPaddingException(paddingName
                    + "\uc740 \uc54c \uc218 \uc5c6\ub294 \ud328\ub529\uc785\ub2c8\ub2e4.(UNKOWN PADDING)");
        }
    }

    // "ECB" selects no block type (-1); otherwise the mode is a PKCS#1 block type 0, 1 or 2.
    @Override
    public void engineSetMode(String modeName)
            throws UnknownModeException {
        int i;
        // Unlike padding names, "ECB" must match exactly in case.
        if (modeName.equals("ECB")) {
            this.mode = -1;
        } else {
            try {
                // parseInt accepts a sign, so "+2" selects block type 2, while "-1" parses but is
                // rejected below.
                i = Integer.parseInt(modeName);
            } catch (NumberFormatException e) {
                throw new UnknownModeException("PKCS1Padding\uc5d0 \ub9de\uc9c0 \uc54a\ub294 \ube14\ub7ed \ud0c0\uc785\uc785\ub2c8\ub2e4.(PADDING ERROR)");
            }
            if ((i != 0) && (i != 1) && (i != 2)) {
                throw new UnknownModeException("블럭 타입은 0, 1, 2 중 하나가 되어야 합니다.(BLOCK TYPE ERROR-NOT 0,1,2)");
            }
            this.mode = i;
        }
    }

    @Override
    public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        // Every call throws, whatever the arguments.
        throw new RuntimeException("지원되지 않는 메소드입니다.(NOT SUPPORTED-engineUpdate)");
    }
}
