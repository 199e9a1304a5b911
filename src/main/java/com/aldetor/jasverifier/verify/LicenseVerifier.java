package com.aldetor.jasverifier.verify;

import com.aldetor.jasverifier.common.conf.CommonCodes;

public class LicenseVerifier {

    // Checks the signature over the given data with the loaded certificate.
    // On any failure the matching error code is stored and false is returned.
    public boolean verify(String text, byte[] key, byte[] signature) {
        try {
            if (loadKey() == null) {
                reportError(CommonCodes.getMessage("CERT_NOT_FOUND"));
                // This exception falls to the last catch, so lastError ends as FAIL_VERIFY.
                throw new Exception(CommonCodes.getMessage("CERT_NOT_FOUND"));
            }
            // The text argument names the signature algorithm.
            SignatureEngine engine = SignatureEngine.getInstance(text, Providers.PROVIDER);
            engine.initVerify(loadKey());
            // The signature is checked over the key bytes.
            engine.update(key);
            return engine.verify(signature);
        } catch (AlgorithmNotFoundException e) {
            lastError = CommonCodes.getMessage("NOSUCH_ALGORITHM");
            e.printStackTrace();
        } catch (BadKeyException e) {
            lastError = CommonCodes.getMessage("INVAILD_KEY");
            e.printStackTrace();
        } catch (SignatureUpdateException e) {
            lastError = CommonCodes.getMessage("VERIFY_FAIL_UPDATE");
            e.printStackTrace();
        } catch (Exception e) {
            lastError = CommonCodes.getMessage("FAIL_VERIFY");
            e.printStackTrace();
        }
        return false;
    }
}
