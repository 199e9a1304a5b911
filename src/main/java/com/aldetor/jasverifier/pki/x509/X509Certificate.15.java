package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class X509Certificate extends BaseCertificate
        implements ASN1Structure, Serializable {

    @Override
    public void verify(PublicKey key)
            throws CertificateVerificationException,
            UnsupportedSignatureAlgorithmException,
            InvalidPublicKeyException,
            SignatureProviderException,
            SignatureMismatchException {
        // Adds no checks of its own: passes the key and a null second argument to checkSignature,
        // which raises every listed exception.
        checkSignature(key, null);
    }

    /**
     * toAsn1, getEncoded and writeTo all delegate to the inherited certificateStructure, since
     * this class holds no encoding state.
     */
    public ASN1 toAsn1() {
        return certificateStructure.getASN1();
    }

    public byte[] getEncoded() {
        return certificateStructure.getBytes();
    }

    public void writeTo(final OutputStream stream) throws IOException {
        certificateStructure.write(stream);
    }

}
