package com.aldetor.jasverifier.crypto.provider.cipher;

final class RawSEED extends RawCipher {

    /**
     * Transforms the four words in place; words needs at least four entries.
     */
    private void processBlock(int[] words) {

        int word0 = words[0];
        int word1 = words[1];
        int word2 = words[2];
        int word3 = words[3];
        int res0 = 0;
        int res1 = 0;
        int res2 = 0;
        int res3 = 0;
        // Rounds 0 to 15
        int rounds = 31;
        int i, r;
        // Each pass uses two round keys, counting down from index 31 to 0, so 16 passes run and
        // roundKeys needs at least 32 entries.
        while (rounds > 0) {
            r = rounds--;
            i = word3 ^ roundKeys[r];
            r = rounds--;
            int keyed2 = word2 ^ roundKeys[r];
            i ^= keyed2;
            // G function
            res0 = s0[i & 255] ^ s1[i >>> 8 & 255] ^ s2[i >>> 16 & 255] ^ s3[i >>> 24 & 255];
            // Int additions wrap modulo 2^32, and >>> keeps sign bits out of the byte indexes.
            i = keyed2 + res0;
            res1 = s0[i & 255] ^ s1[i >>> 8 & 255] ^ s2[i >>> 16 & 255] ^ s3[i >>> 24 & 255];
            i = res0 + res1;
            res2 = s0[i & 255] ^ s1[i >>> 8 & 255] ^ s2[i >>> 16 & 255] ^ s3[i >>> 24 & 255];
            res0 = res1 + res2;
            res3 = res2;
            word0 ^= res0;
            word1 ^= res3;
            // Halves are swapped after every pass but the last.
            if (rounds > 0) {
                res0 = word2;
                res1 = word3;
                res2 = word0;
                res3 = word1;
                word0 = res0;
                word1 = res1;
                word2 = res2;
                word3 = res3;
            }
        }
        words[0] = word2;
        words[1] = word3;
        words[2] = word0;
        words[3] = word1;
    }
}
