package com.aldetor.jasverifier.pki.asn1;

/**
 * DistributionPoint ::= SEQUENCE { distributionPoint [0] DistributionPointName OPTIONAL,
 * reasons [1] ReasonFlags OPTIONAL, cRLIssuer [2] GeneralNames OPTIONAL }; only the fullName
 * [0] of the distribution point name is kept.
 */
public class DistributionPoint implements ASN1Structure {
    private GeneralNames name;

    public DistributionPoint() {
    }

    public DistributionPoint(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        for (int i = 0; i < asn.size(); i++) {
            ASN1 item = asn.get(i);
            if (item.isType(ASN1Type.CONTEXT_SPECIFIC) && item.getType().getNumber() == 0) {
                // the name is a CHOICE, so its [0] is explicit; fullName [0] holds the GeneralNames
                ASN1 fullName = item.get(0);
                if (fullName.getType().getNumber() == 0) {
                    name = new GeneralNames();
                    for (int j = 0; j < fullName.size(); j++) {
                        name.add(new GeneralName(fullName.get(j)));
                    }
                }
            }
        }
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        if (name != null) {
            seq.add(new ConSpec(0, new ConSpec(0, name.toASN1(), true)));
        }
        return seq;
    }

    public GeneralNames getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
