package com.aldetor.jasverifier.verify;

import com.aldetor.jasverifier.cipher.CryptoConfig;
import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.crypto.SignatureEngine;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;

public class LicenseVerifier {
    private byte[] certData;
    private String lastError;

    /**
     * @param certData the DER certificate whose public key checks the signatures
     */
    public LicenseVerifier(byte[] certData) {
        this.certData = certData;
    }

    // Checks the signature over the given data with the loaded certificate.
    // On any failure the matching error code is stored and false is returned.
    public boolean verify(String text, byte[] key, byte[] signature) {
        try {
            if (loadKey() == null) {
                reportError(Config.getProperty("CERT_NOT_FOUND"));
                // This exception falls to the last catch, so lastError ends as FAIL_VERIFY.
                throw new Exception(Config.getProperty("CERT_NOT_FOUND"));
            }
            // The text argument names the signature algorithm.
            SignatureEngine engine = SignatureEngine.getInstance(text, CryptoConfig.PROVIDER);
            engine.initVerify(loadKey());
            // The signature is checked over the key bytes.
            engine.update(key);
            return engine.verify(signature);
        } catch (NoSuchAlgorithmException e) {
            lastError = Config.getProperty("NOSUCH_ALGORITHM");
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            lastError = Config.getProperty("INVAILD_KEY");
            e.printStackTrace();
        } catch (SignatureException e) {
            lastError = Config.getProperty("VERIFY_FAIL_UPDATE");
            e.printStackTrace();
        } catch (Exception e) {
            lastError = Config.getProperty("FAIL_VERIFY");
            e.printStackTrace();
        }
        return false;
    }

    // The public key of the certificate, or null when there is none.
    private PublicKey loadKey() throws Exception {
        if (certData == null) {
            return null;
        }
        return new X509Certificate(certData).getPublicKey();
    }

    private void reportError(String message) {
        lastError = message;
    }
}
