package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate
        extends CertificateBase
        implements ASN1Structure, Serializable {

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        // Encoding errors from encode() reach the caller uncaught.
        return encode();
    }
}
