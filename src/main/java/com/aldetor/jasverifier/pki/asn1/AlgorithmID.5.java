package com.aldetor.jasverifier.pki.asn1;

public class AlgorithmID implements ASN1Structure {

    public AlgorithmID(String oid, String name, String params) {
        objectId = new ObjectID(oid,
                name);
        // Null params add no entry to parameters for this object ID.
        if (params != null) {
            parameters.put(objectId,
                    params);
        }
        // Built from strings, so there is no ASN1 form yet.
        asn1 = null;
    }

    public AlgorithmID(ObjectID id, ASN1 asn) {
        objectId = id;
        asn1 = asn;
    }

    public AlgorithmID(ASN1 asn) throws ASN1Exception {
        parse(asn);
    }

}
