/*
 * Holds a signature as a bit string paired with an integer. It is built either from raw values or
 * from a decoded sequence, and is encoded back in the same order that the decoding constructor
 * reads.
 */
package com.aldetor.jasverifier.crypto.provider.signature;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;

public class SignatureValue {

    private BitString bitString;

    private INTEGER integer;

    public SignatureValue(byte[] signBytes, BigInteger value) {
        this.bitString = new BitString(signBytes);
        this.integer = new INTEGER(value);
    }

    /** Reads a two-element sequence: the bit string first, then the integer. */
    public SignatureValue(ASN1Info info) throws ASN1Exception {
        // Only exactly two elements pass this check; elements of the wrong type fail later at the
        // casts with a ClassCastException.
        if (info.toASN1().size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        this.bitString = (BitString) info.toASN1().get(0);
        this.integer = (INTEGER) info.toASN1().get(1);
    }

    public BitString getBitString() {
        return bitString;
    }

    public INTEGER getInteger() {
        return integer;
    }

    public ASN1Info toASN1() throws ASN1Exception {
        SEQUENCE seq = new SEQUENCE();
        // The bit string goes first and the integer second, matching the element order the
        // ASN1Info constructor reads.
        seq.add(bitString);
        seq.add(integer);
        return new ASN1Info(seq);
    }
}
