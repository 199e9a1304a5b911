package com.aldetor.jasverifier.pki.asn1;

/**
 * A structure that converts to and from its ASN.1 form.
 */
public interface ASN1Structure {

    /**
     * @return the ASN.1 form of this structure
     */
    public ASN1 toASN1();

    /**
     * Fills this structure from its ASN.1 form.
     *
     * @param asn the ASN.1 form
     * @exception ASN1Exception if the ASN.1 form does not hold this structure
     */
    public void decode(ASN1 asn) throws ASN1Exception;
}
