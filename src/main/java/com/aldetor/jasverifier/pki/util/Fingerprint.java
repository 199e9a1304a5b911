package com.aldetor.jasverifier.pki.util;

import com.aldetor.jasverifier.pki.asn1.Pem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The fingerprint of an encoding: its SHA-1 digest in colon-separated hex.
 */
public final class Fingerprint {

    private Fingerprint() {
    }

    public static String format(byte[] encoded) {
        try {
            return Pem.toHex(MessageDigest.getInstance("SHA-1").digest(encoded));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
