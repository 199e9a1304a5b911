/*
 * Represents an ASN.1 integer built either from a BigInteger and a tag or from encoded bytes;
 * every method passes straight through to the inherited value type.
 */
package com.aldetor.jasverifier.crypto.provider.asn1;

import com.aldetor.jasverifier.crypto.provider.Asn1Types.Asn1Tag;
import com.aldetor.jasverifier.crypto.provider.Asn1Types.Asn1Value;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;

import java.math.BigInteger;

public class Asn1Integer extends Asn1Value {
    public Asn1Integer(BigInteger value, Asn1Tag tag) {
        super(value, tag);
    }

    /**
     * Decoding happens in the parent constructor, and its ASN1Exception is passed on to the
     * caller.
     */
    public Asn1Integer(byte[] encoded) throws ASN1Exception {
        super(encoded);
    }

    /**
     * Declares the result as a BigInteger without changing what the parent returns.
     */
    @Override
    public BigInteger getValue() {
        return super.getValue();
    }

    @Override
    public String describe() {
        return super.describe();
    }

    @Override
    public byte[] getEncoded() {
        return super.getEncoded();
    }

    @Override
    public String getDisplayName() {
        return super.getDisplayName();
    }
}
