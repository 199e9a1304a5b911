package com.aldetor.jasverifier.pki.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {

    /**
     * Stores tag, name and length unchanged; none of them is checked.
     */
    public ASN1Type(int tag, String name, int length) {
        this.tag = tag;
        this.name = name;
        this.length = length;
    }

}
