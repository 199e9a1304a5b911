package com.aldetor.jasverifier.pki.asn1;

public class AlgorithmID implements ASN1Structure {

    public ASN1 getSequence() {
        SEQUENCE sequence = new SEQUENCE();
        sequence.add(algorithm);
        // Missing parameters are encoded as an explicit ASN.1 NULL
        if (parameters == null) {
            // After the first call the field itself holds NULL, not null.
            parameters = new NULL();
        }
        sequence.add(parameters);
        
        return sequence;
    }
    
}
