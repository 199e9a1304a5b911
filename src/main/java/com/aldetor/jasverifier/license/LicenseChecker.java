package com.aldetor.jasverifier.license;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.util.Base64DecoderInputStream;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class LicenseChecker {
    private X509Certificate loader;
    private byte[] content;
    private String lastError;

    /**
     * Decodes the given data and loads it as certificate data.
     * 
     * @param data the encoded certificate data.
     * @return true if decoding and loading succeed.
     * @throws Exception If preparation fails.
     */
    public boolean verify(String data) throws Exception {
        InputStream is = null;
        // Runs outside the try, so its exceptions reach the caller instead of being reported.
        prepare();

        try {
            content = Pem.decodeBase64(data);
            // A null decode returns false without reporting. An empty array passes this check, but
            // reading its first byte throws, so it ends in the catch below.
            if (content == null) {
                return false;
            }

            // Data starting with '0' (0x30) is read as it is; anything else goes through a decoding stream.
            if (content[0] == '0') {
                is = new ByteArrayInputStream(content);
            } else {
                is = new Base64DecoderInputStream(new ByteArrayInputStream(content));
            }

            loader.load(is);
            return true;
        } catch (Exception e) {
            reportFailure(Config.getProperty("CERT_FAIL_LOAD"));
            e.printStackTrace();
            return false;
        }
    }

    private void prepare() {
        content = null;
        loader = new X509Certificate();
    }

    private void reportFailure(String message) {
        lastError = message;
    }
}
