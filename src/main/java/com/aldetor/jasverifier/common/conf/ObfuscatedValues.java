/*
 * Resolves configuration keys to values: each method passes the key through Config.decrypt, then
 * converts the result to a string, int or boolean, differing only in failure handling.
 */
package com.aldetor.jasverifier.common.conf;

import com.aldetor.jasverifier.common.util.Decoder;
import com.aldetor.jasverifier.common.util.Decryptor;

public class ObfuscatedValues {
    static Decryptor decryptor = new Decryptor();

    public static String decode(String key) {
        return Decoder.decode(Config.decrypt(key));
    }

    public static int decodeInt(String key) {
        try {
            return decryptor.toInt(Config.decrypt(key));
        } catch(Exception e) {
            // Any exception yields 0, indistinguishable from a stored zero.
            return 0;
        }
    }
    public static int decodeIntOrDefault(String  key, int defaultValue) {
        try {
            return decryptor.toInt(Config.decrypt(key));
        } catch(Exception e) {
            return defaultValue;
        }
    }

    public static boolean decodeBoolean(String key) {
        int i = 0;
        try {
            // Boolean(String) gives true only for "true", ignoring case; other text gives false.
            return new Boolean(Config.decrypt(key));
        } catch(Exception e) {
            throw new IllegalArgumentException("Illegal Boolean Key : " + key);
        }
    }

}
