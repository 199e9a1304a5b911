package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate
        extends CertificateBase
        implements ASN1Structure, Serializable {

    public boolean hasPublicKey() {
        // Checking for null first makes a certificate without a key answer false instead of
        // throwing.
        return publicKey != null && publicKey.getKeyBytes();
    }

    @Override
    public boolean isEncodable() {
        return publicKey != null && publicKey.getEncodedKey();
    }
}
