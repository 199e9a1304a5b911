package com.aldetor.jasverifier.crypto.provider.cipher;

/**
 * SEED block cipher.
 */
final class RawSEED extends RawCipher {

    /*
     * Runs the 16 Feistel rounds of SEED over a block held as four words.
     * Each round takes two round keys; the G function is done through four
     * S-box lookup tables, one per byte of its input.
     */
    private void transformBlock(int[] transformText) {
        // Words 0 and 1 take the round output; words 2 and 3 feed the round function.
        int LDW = transformText[0], RDW = transformText[1], AG0 = transformText[2], AG1 = transformText[3], t0, t1, g0, g1, g2;
        // i rises by two per round, so 32 round keys give 16 rounds; roundKeys must hold at least
        // 32 entries.
        for (int i = 0; i < 32; ) {
            t0 = AG0 ^ roundKeys[i++];
            t1 = AG1 ^ roundKeys[i++] ^ t0;
            // Each byte index is masked to 0..255, so every S-box table needs 256 entries.
            g0 = sbox0[t1 & 0xff] ^ sbox1[t1 >>> 8 & 0xff]
                    ^ sbox2[t1 >>> 16 & 0xff] ^ sbox3[t1 >>> 24 & 0xff];
            // Int additions wrap modulo 2^32.
            t0 += g0;
            g1 = sbox0[t0 & 0xff] ^ sbox1[t0 >>> 8 & 0xff]
                    ^ sbox2[t0 >>> 16 & 0xff] ^ sbox3[t0 >>> 24 & 0xff];
            t1 = g0 + g1;
            g2 = sbox0[t1 & 0xff] ^ sbox1[t1 >>> 8 & 0xff]
                    ^ sbox2[t1 >>> 16 & 0xff] ^ sbox3[t1 >>> 24 & 0xff];
            LDW ^= g1 + g2;
            RDW ^= g2;
            // halves are not swapped after the last round
            if (i < 31) {
                t0 = AG0;
                t1 = AG1;
                AG0 = LDW;
                AG1 = RDW;
                LDW = t0;
                RDW = t1;
            }
        }
        // swap back
        transformText[0] = AG0;
        transformText[1] = AG1;
        transformText[2] = LDW;
        transformText[3] = RDW;
    }

}
