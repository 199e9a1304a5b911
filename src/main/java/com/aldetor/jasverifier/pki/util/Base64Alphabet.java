package com.aldetor.jasverifier.pki.util;

/**
 * The Base64 alphabet of RFC 4648; the padding character '=' is at index 64.
 */
public class Base64Alphabet {
    public static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".getBytes();
}
