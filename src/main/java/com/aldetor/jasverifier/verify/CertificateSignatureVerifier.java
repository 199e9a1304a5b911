/*
 * Checks whether a Base64-encoded signature over a byte array verifies against the public key of a
 * given certificate. The certificate's own signature algorithm decides whether the check uses
 * SHA-1 or SHA-256, and any failure comes back as false.
 */
package com.aldetor.jasverifier.verify;

import app.codec.CodecUtil;
import com.aldetor.jasverifier.cipher.CryptoConfig;
import com.aldetor.jasverifier.crypto.SignatureEngine;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.security.PublicKey;

public class CertificateSignatureVerifier {

    /**
     * Internal codes for the digest choice, compared only with each other and never passed to the
     * engine.
     */
    private static final int SHA1 = 1;
    private static final int SHA256 = 2;

    public boolean verifySignature(String signature, byte[] data,
            byte[] certData) throws Exception {
        int alg;
        X509Certificate[] certificates = new X509Certificate[1];
        PublicKey publicKey;
        SignatureEngine sig = null;
        boolean response = false;

        try {
            certificates[0] = new X509Certificate(certData);
            // a SHA-2 signed certificate selects SHA-256, anything else SHA-1
            // (SHA-224/384/512 with RSA have no name here, so the OIDs 1.2.840.113549.1.1.11 to 14 count)
            alg = SHA1;
            // The substring test matches anywhere in the name, so a name containing SHA256 or
            // SHA512 contains SHA2 and selects SHA-256.
            if (certificates[0].getSigAlgName().indexOf("SHA2") > -1
                    || certificates[0].getSigAlgOID().matches("1\\.2\\.840\\.113549\\.1\\.1\\.1[1-4]")) {
                alg = SHA256;
            }
            // get public key from certificate
            publicKey = certificates[0].getPublicKey();
            // decode the Base64 signature text
            byte[] signatureBytes = CodecUtil.decode(signature);
            // get verifying object
            if (alg == SHA1) {
                sig = SignatureEngine.getInstance("SHA-1/RSA", CryptoConfig.PROVIDER);
            } else {
                sig = SignatureEngine.getInstance("SHA-256/RSA", CryptoConfig.PROVIDER);
            }
            // The engine must be initialised with the key before update and verify, or the check
            // cannot run.
            sig.initVerify(publicKey);
            sig.update(data);
            response = sig.verify(signatureBytes);
        } catch (Exception exception) {
            // An exception from parsing the certificate, decoding the signature or verifying
            // leaves response false, so the caller gets false rather than the exception.
            exception.printStackTrace();
        }

        return response;
    }
}
