package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate extends Certificate implements ASN1Structure, Serializable {

    @Override
    public EncodedCertificate getEncoded() {
        // Null certBytes yields null rather than an exception, so callers must null-check.
        if (certBytes == null)
            return null;
        else
            return certBytes.getEncoded();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        // Null here can also mean no certBytes, not only a missing extension.
        if (certBytes == null)
            return null;
        else
            return certBytes.getExtensionValue(oid);
    }
}
