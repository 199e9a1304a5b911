package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.crypto.SignatureValue;
import com.aldetor.jasverifier.crypto.cert.RevocationList;

public class X509CRL
        extends RevocationList
        implements ASN1Structure {
    private ASN1Info tbsInfo;
    private ASN1Info outerInfo;
    /**
     * Holds 1 until another value is assigned; in X.509, a CRL with no version field is version 1.
     */
    private int version = 1;
    private SignatureValue
            signature;
    private AlgorithmID signatureAlgorithm;
    private Name issuer;
}
