package com.aldetor.jasverifier.util;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;

import java.util.HexFormat;

/**
 * Digests as text.
 */
public class HashUtil {

    /**
     * @return the SHA-1 digest of the data in lower-case hex
     */
    public static String digest(byte[] data) {
        return HexFormat.of().formatHex(new SHA1().digest(data));
    }
}
