package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;

public class AlgorithmID implements ASN1Structure {

    public void setAlgorithm(ObjectIdentifier oid) {
        // Encoding failures surface as unchecked RuntimeException carrying only the exception's
        // text, so callers need not declare them.
        try {
            asn1 = new ASN1Info(oid.getIdentifier()).toASN1();
            return;
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        } catch (ASN1Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void setAsn(ASN1 asn1) {
        this.asn1 = asn1;
    }

    public String getAlgorithmName() {
        return algorithm.getName();
    }

}
