package com.aldetor.jasverifier.crypto.provider.rsa;

import com.aldetor.jasverifier.pki.PkiUtil;

/**
 * RSAES-OAEP 패딩 (EME-OAEP encode)
 *
 * 키 길이(비트) 크기에 따라 분할하여 처리
 */
public class RSAOAEP extends RSAOAEPBase {

    private byte[] encodeOaep(byte[] msg)
            throws RSAException {
        int inputLength = msg.length;
        int modulusBytes = rsaModulusBytes();
        int maxInputSize = 0;

        // rsa modulus
        if (modulusBytes >= 41) {
            // OAEP leaves k - 2*hLen - 2 message bytes per block. With k=256 and hLen=20 that is
            // 214.
            maxInputSize = modulusBytes - (2 * hLen) - 2;
        } else {
            throw new RSAException("모듈러스(modulus)는 적어도 328 비트 이상이어야 합니다.");
        }

        // Calculate the number of blocks
        int blockCount = (inputLength - 1 + maxInputSize) / maxInputSize;
        // Ceiling division: 500 input bytes at 214 per block give 3 blocks of modulusBytes each.
        // An empty message gives 0 blocks and an empty result.
        byte[] output = new byte[modulusBytes * blockCount];

        for (int i = 0; i < blockCount; i++) {
            byte[] in = null;
            int len = 0;
            // Only the last block can be shorter. It takes the remaining bytes from the end of
            // msg, 72 in the 500-byte case.
            if (i + 1 == blockCount) {
                len = inputLength - maxInputSize * i;
                in = new byte[len];
                System.arraycopy(msg, inputLength - len, in, 0, in.length);
            } else {
                len = maxInputSize;
                in = new byte[len];
                System.arraycopy(msg, maxInputSize * i, in, 0, in.length);
            }

            int len2  = in.length;
            // EME-OAEP encode
            int psLen = modulusBytes - len2 - 2 * hLen - 2;

            byte[] block = new byte[modulusBytes];

            // Data Block: DB = lHash || PS || 0x01 || M
            byte[] DB = new byte[modulusBytes - hLen - 1];

            if (psLen != 0) {
                byte[] PS = new byte[psLen];
                Digester.fillPadding(PS);
                System.arraycopy(PS, 0, DB, hLen, PS.length);
            }
            System.arraycopy(lHash, 0, DB, 0, hLen);
            DB[hLen + psLen] = 0x01;
            System.arraycopy(in, 0, DB, hLen + psLen + 1, len2);

            byte[] seed = new byte[hLen];
            random.nextBytes(seed);
            byte[] dbMask = generateMask(seed, DB.length);
            byte[] maskedDB = new byte[DB.length];
            Digester.applyMask(DB, dbMask, maskedDB);

            // The seed mask is derived from maskedDB, so DB must be masked before the seed.
            byte[] seedMask = generateMask(maskedDB, seed.length);
            byte[] maskedSeed = new byte[seed.length];
            Digester.applyMask(seed, seedMask, maskedSeed);

            // EM = 0x00 || maskedSeed || maskedDB
            block[0] = 0x00;
            System.arraycopy(maskedSeed, 0, block, 1, maskedSeed.length);
            System.arraycopy(maskedDB, 0, block, maskedSeed.length + 1, maskedDB.length);

            byte[] encrypted = rsaPrimitive(block);
            // Clear the buffers that hold plaintext once the RSA result is obtained.
            PkiUtil.Memory.clear(block);
            PkiUtil.Memory.clear(DB);

            if (encrypted.length < modulusBytes) {
                // 결과가 짧으면 앞쪽을 0으로 채워 모듈러스 길이에 맞춘다
                byte[] tmp = new byte[modulusBytes];
                System.arraycopy(encrypted, 0, tmp, modulusBytes - encrypted.length, encrypted.length);
                PkiUtil.Memory.clear(encrypted);
                System.arraycopy(tmp, 0, output, modulusBytes * i, modulusBytes);
            } else {
                System.arraycopy(encrypted, 0, output, modulusBytes * i, modulusBytes);
            }
        }
        return output;

    }

}
