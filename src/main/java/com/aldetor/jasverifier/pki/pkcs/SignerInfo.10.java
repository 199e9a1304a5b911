package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;

public class SignerInfo implements ASN1Structure, ASN1Notifier {

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to its elements show
     * through here.
     */
    public void setAttributes(Attribute[] attributes) {
        this.attributes = attributes;
    }

    public int getVersion() {
        return version;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public AlgorithmID getDigestAlgorithm() {
        return digestAlgorithm;
    }
}
