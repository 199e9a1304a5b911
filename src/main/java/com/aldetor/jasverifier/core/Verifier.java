package com.aldetor.jasverifier.core;

import com.aldetor.jasverifier.GetPublicKey;
import com.aldetor.jasverifier.cipher.CryptoConfig;
import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.crypto.SignatureEngine;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

// Checks a code: it decodes the code into data, rejects bad data, and loads the accepted data.
public class Verifier {
    private X509Certificate certificate;
    private String lastError;

    public boolean verify(final String code)
    throws Exception {
        // Outside the try, so its exceptions reach the caller; failures inside only yield false.
        init();

        try {
            final byte[] data = Pem.decodeBase64(code);

            if (data != null) {
                if (isCorrupt(data)){
                    return false;
                }

                // Loads only decoded data that passed the corruption check.
                certificate.load(new ByteArrayInputStream(data));

                return true;

            } else {
                return false;
            }

        } catch (final Exception e) {
            reportError(Config.getProperty("CERT_FAIL_LOAD"));
            e.printStackTrace();
            return false;
        }
    }

    public boolean verify(String content, byte[] signature, String publicKey) throws Exception {
        // Any exception from GetPublicKey.getPublicKey or check propagates to the caller.
        return check(content, signature, GetPublicKey.getPublicKey(publicKey));
    }

    private void init() {
        certificate = new X509Certificate();
    }

    // Data that does not start with a DER SEQUENCE tag (0x30) is not a certificate.
    private boolean isCorrupt(byte[] data) {
        return data.length == 0 || data[0] != 0x30;
    }

    // Checks the SHA-1/RSA signature of the content's UTF-8 bytes with the public key.
    private boolean check(String content, byte[] signature, PublicKey publicKey) throws Exception {
        SignatureEngine engine = SignatureEngine.getInstance("SHA-1/RSA", CryptoConfig.PROVIDER);
        engine.initVerify(publicKey);
        engine.update(content.getBytes(StandardCharsets.UTF_8));
        return engine.verify(signature);
    }

    private void reportError(String message) {
        lastError = message;
    }
}
