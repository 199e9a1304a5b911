package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate
        extends AbstractCertificate
        implements ASN1Structure, Serializable {

    /**
     * Converts a binary {@link String} to a {@code boolean[]}; only '1' characters become {@code true}.
     *
     * @param bitsInString a {@link String}.
     * @return a {@code boolean[]}.
     */
    private boolean[] stringToBits(String bitsInString) {
        // Bit i matches character i, so an empty string gives an empty array.
        boolean[] bits = new boolean[bitsInString.length()];
        for (int index = 0; index < bits.length; index++) {
            // Any character other than '1', including whitespace, becomes false, so a round trip
            // through bitsToString turns it into '0'.
            bits[index] = bitsInString.charAt(index) == '1';
        }
        return bits;
    }

    /**
     * Converts a {@code boolean[]} into a binary {@link String}.
     *
     * @param bits a {@code boolean[]}.
     * @return a {@link String}.
     */
    private String bitsToString(boolean[] bits) {
        StringBuffer bitsInString = new StringBuffer();
        for (int index = 0; index < bits.length; index++) {
            if (bits[index]) {
                bitsInString.append('1');
            } else {
                bitsInString.append('0');
            }
        }
        return bitsInString.toString();
    }
}
