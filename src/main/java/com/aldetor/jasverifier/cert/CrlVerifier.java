/*
 * Checks whether a target certificate is revoked, using a CRL read from a fixed file. The private
 * check selects one of two CA slots by type, loads the CRL, checks its validity period, verifies
 * its signature, then asks the CRL about the target. Each failure stores a configured message that
 * getText returns and yields false.
 */
package com.aldetor.jasverifier.cert;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

public class CrlVerifier {

    /** The CA certificates the CRL signature is checked against. */
    private CrlVerifier primaryCaCert;
    private CrlVerifier secondaryCaCert;

    private X509Certificate certificate;
    private X509Certificate targetCertificate;

    /** The last error message. */
    private String text;

    public X509Certificate getCertificate() {
        return certificate;
    }

    public X509Certificate getTargetCertificate() {
        return targetCertificate;
    }

    public String getText() {
        return text;
    }

    /**
     * Only records the message for getText; nothing is printed, and each call overwrites the
     * previous message.
     */
    private void printError(String text) {
        this.text = text;
    }

    /**
     * Loads the test CRL, checks its validity and signature, and tells whether
     * the target certificate is not revoked.
     */
    private boolean checkCrl(int caType)
            throws Exception {
        CrlVerifier caCert;
        // A caType of 1 selects the secondary slot; any other value, such as 0 or 2, selects the
        // primary slot.
        if (caType == 1) {
            caCert = secondaryCaCert;
        } else {
            caCert = primaryCaCert;
        }
        // A missing CA is thrown to the caller as an exception rather than returned as false.
        if (caCert == null) {
            throw new Exception("CA 인증서가 로드되지 않았습니다. ");
        }
        // A relative path, so it is resolved against the process working directory.
        String crlPath = "./classes/examples/pki/test.crl";
        if (caType == 1) {
            secondaryCaCert.getCertificate();
        } else {
            primaryCaCert.getCertificate();
        }
        try {
            com.aldetor.jasverifier.crl.CrlVerifier crl = new com.aldetor.jasverifier.crl.CrlVerifier();
            if (!crl.loadCrl(crlPath)) {
                printError(Config.getProperty("CRL_FAIL_LOAD"));
                return false;
            }
            if (!crl.checkValidity()) {
                printError(Config.getProperty("CRL_FAIL_VALIDITY"));
                return false;
            }
            // A null target throws here, and the catch below turns that into false with the
            // exception text stored.
            System.out.println(getTargetCertificate()
                    .describe(false));
            if (!crl.verifySignature(primaryCaCert.getCertificate().getPublicKey())) {
                printError(Config.getProperty("CRL_FAIL_VERIFY"));
                return false;
            }
            if (crl.verify(getTargetCertificate())) {
                return true;
            }
            printError(Config.getProperty("CRL_REVOCEKED"));
            return false;
        } catch (Exception e) {
            printError(new StringBuilder("Exception \ubc1c\uc0dd\n ")
                    .append(e).toString());
            return false;
        }
    }
}
