package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;

/**
 * A PKCS content.
 */
public interface Content extends ContentStream {

    /**
     * Takes the content in ASN1 format.
     *
     * @param asn1Content the content in ASN1 format.
     * @throws PKCSException if the content is not structured as expected.
     */
    void decode(ASN1 asn1Content) throws PKCSException;
}
