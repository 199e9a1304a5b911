package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;
import java.math.BigInteger;
import com.aldetor.jasverifier.crypto.CryptoRegistry.BaseCertificate;
import com.aldetor.jasverifier.crypto.PublicKeyInfo;

/**
 * The transient encoded and to-be-signed caches are not serialized, so they are null after
 * deserialization.
 */
public class X509Certificate extends BaseCertificate implements ASN1Structure, Serializable {
    // Cached encoded representation of this certificate
    private transient ASN1Info encodedInfo;
    // Cached "to-be-signed" portion of this certificate
    private transient ASN1Info tbsInfo;
    /**
     * Starts at 1 and, unlike the caches, survives serialization.
     */
    private int version = 1;
    private BigInteger serialNumber;
    private PublicKeyInfo publicKeyInfo;
}
