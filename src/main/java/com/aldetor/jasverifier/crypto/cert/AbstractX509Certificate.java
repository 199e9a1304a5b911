/*
 * Abstract base for X.509 certificates that fixes the certificate type to "X.509" and leaves
 * decoding, field access and signature checks to subclasses. Equality and hashing are both
 * computed from the bytes that getEncoded returns, so subclasses must return the same encoding on
 * every call.
 */
package com.aldetor.jasverifier.crypto.cert;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Date;

/**
 * A class for X.509 certificates.
 *
 *
 */


public abstract class AbstractX509Certificate extends Certificate {

    protected AbstractX509Certificate()
    {
        // Certificate.getType reports this string.
        super("X.509");
    }

    /**
     * A hopefully correct equals override for a certificate
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof AbstractX509Certificate))
            return false;

        // Two certificates are equal when their encodings match byte for byte. If either encoding
        // throws, the result is false, so such a certificate equals only itself through the
        // identity check above.
        try {
            byte[] cert1 = this.getEncoded();
            byte[] cert2 = ((AbstractX509Certificate)other).getEncoded();

            // The length check comes first so the loop never indexes past the end of cert2.
            int len = cert1.length;
            if (len != cert2.length)
                return false;
            for (int i = 0; i < len; i++)
                if (cert1[i] != cert2[i])
                    return false;

            return true;
        } catch (CertificateEncodingException e) {
            return false;
        }
    }

    public abstract byte[] getEncoded() throws CertificateEncodingException;

    public abstract Principal getPrincipal();

    public abstract Date getNotAfter();

    public abstract Date getNotBefore();

    public abstract int getVersion();

    public abstract byte[] getSignature();

    public abstract byte[] getTBSCertificate() throws CertificateEncodingException;

    public abstract byte[] getSigAlgParams();

    @Override
    public int hashCode() {

        // The hash is the XOR of each signed byte times its index. Byte 0 always adds nothing:
        // bytes {5, 3} give 5*0 ^ 3*1 = 3. Equal encodings give equal hashes, and an encoding
        // failure returns 0.
        int result = 0;
        try {
            byte[] cert = getEncoded();
            for (int i = 0; i < cert.length; i ++)
                result ^= cert[i] * i;
            return result;
        } catch (CertificateEncodingException ex) {
            return result;
        }
    }

    /**
     * As with Certificate.verify, a normal return means the signature checked out with key, and
     * failure is reported by throwing.
     */
    public abstract void verify(PublicKey key)
            throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException;

    public abstract void verify(PublicKey key, String sigProvider)
            throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException;

    @Override
    public abstract String toString();
    public abstract Principal getIssuerDN();
    public abstract byte[] getExtensionValue(String oid);
    public abstract Principal getSubjectDN();
    public abstract String getSigAlgName();
    public abstract String getSigAlgOID();
    public abstract boolean hasUnsupportedCriticalExtension();


}
