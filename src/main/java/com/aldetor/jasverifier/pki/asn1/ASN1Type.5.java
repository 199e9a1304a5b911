package com.aldetor.jasverifier.pki.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {

    /**
     * Builds an empty ASN1 of the given type; a null type falls back to defaultType.
     */
    static ASN1 create(ASN1Type type)
            throws InstantiationException {
        if (type == null) {
            type = defaultType;
        }
        ASN1 asn;
        // Context-specific tags are built from a shared type and take over the requested tag number.
        if (type.tagClass == 128) {
            asn = (ASN1) factory.newAsn1(asn1Class,
                    contextSpecificType,
                    false);
            // Only the tag number is carried over from the requested type here.
            asn.type.tagNumber = type.tagNumber;
        } else {
            asn = (ASN1) factory.newAsn1(asn1Class,
                    type, false);
        }
        return asn;
    }

    static ASN1 createWithValue(ASN1Type type,
            Object value) throws InstantiationException {
        ASN1 asn = create(type);
        asn.setValue(value);
        return asn;
    }

}
