package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class SignerInfo implements ASN1Structure, ASN1Notifier {
    private int version;
    private IssuerAndSerialNumber issuerAndSerialNumber;
    private AlgorithmID digestAlgorithm;

    /**
     * Package-private, unlike the fields above, so classes in this package can read and set it
     * directly.
     */
    byte []signature;


    DigestProvider digestProvider;
}
