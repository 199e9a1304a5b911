/*
 * Presents an ASN.1 integer field as a concrete subclass of AbstractAsn1Integer that adds no
 * behaviour of its own: both constructors and the four accessors pass straight through to the
 * superclass.
 */
package com.aldetor.jasverifier.crypto.provider.types;

import com.aldetor.jasverifier.crypto.provider.base.AbstractAsn1Integer;
import com.aldetor.jasverifier.crypto.provider.base.FieldDescription;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;

import java.math.BigInteger;

/**
 * Represents an ASN.1 field.
 */
public class ProviderInteger extends AbstractAsn1Integer {


    //*************************************
    // Constructor and initialization
    //*************************************

    public ProviderInteger(BigInteger i, FieldDescription description) {
        super(i, description);
    }

    /**
     * Any ASN1Exception the superclass raises while reading these byte arrays reaches the caller
     * unchanged.
     */
    public ProviderInteger(byte[] encoded, byte[] values) throws ASN1Exception {
        super(encoded, values);
    }

    /**
     * Each override returns the superclass result as is, so values match AbstractAsn1Integer
     * exactly.
     */
    @Override
    public BigInteger getValue() {
        return super.getValue();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public byte[] getEncoded() {
        return super.getEncoded();
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }


}
