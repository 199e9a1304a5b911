package com.aldetor.jasverifier.verify;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.x509.X509Certificate;
import com.aldetor.jasverifier.util.ByteConverter;

public class CertificateSignatureVerifier {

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
            alg = SHA1;
            if (certificates[0].getSigAlgName().indexOf("SHA2") > -1) {
                alg = SHA256;
            }
            // get public key from certificate
            publicKey = certificates[0].getPublicKey();
            // decode the signature text
            byte[] temp_array = ByteConverter.toBytes(signature);
            // get verifying object
            if (alg == SHA1) {
                sig = SignatureEngine.createSignature("SHA-1/RSA", CryptoProvider.DEFAULT);
            } else {
                sig = SignatureEngine.createSignature("SHA-256/RSA", CryptoProvider.DEFAULT);
            }
            sig.initVerify(publicKey);
            sig.update(data);
            response = sig.verify(temp_array);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return response;
    }
}
