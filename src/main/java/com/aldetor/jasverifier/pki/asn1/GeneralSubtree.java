/*
 * Converts a name-constraints subtree between its ASN.1 SEQUENCE and a base GeneralName plus two
 * distances. decode reads the base from the first element and sorts the later tagged elements by
 * tag number. toASN1 writes a distance only when it differs from its default: 0 for minimum, -1
 * for an absent maximum.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.math.BigInteger;

/**
 * GeneralSubtree ::= SEQUENCE { base GeneralName, minimum [0] BaseDistance DEFAULT 0,
 * maximum [1] BaseDistance OPTIONAL }; an absent maximum is -1.
 */
public class GeneralSubtree implements ASN1Structure {
    private GeneralName base;
    private int minimum = 0;
    private int maximum = -1;

    public GeneralSubtree() {
    }

    public GeneralSubtree(GeneralName base) {
        this.base = base;
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        base = new GeneralName(asn.get(0));
        for (int i = 1; i < asn.size(); i++) {
            ASN1 item = asn.get(i);
            // implicitly tagged INTEGERs keep their content octets
            int value = new BigInteger((byte[]) item.getValue()).intValue();
            if (item.getType().getNumber() == 0) {
                minimum = value;
            } else {
                // Any tag number other than 0 lands here, so it is taken as the maximum whether it
                // is [1] or not.
                maximum = value;
            }
        }
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(base.toASN1());
        // A minimum of 0 is the DEFAULT and is left out of the encoding, as DER requires.
        if (minimum != 0) {
            seq.add(new ConSpec(0, new INTEGER(minimum), true));
        }
        if (maximum >= 0) {
            seq.add(new ConSpec(1, new INTEGER(maximum), true));
        }
        return seq;
    }

    public GeneralName getBase() {
        return base;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    @Override
    public String toString() {
        return base + (minimum != 0 ? " min=" + minimum : "") + (maximum >= 0 ? " max=" + maximum : "");
    }
}
