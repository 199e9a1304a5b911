package com.aldetor.jasverifier.license;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.au22a_u154u1f4u677u8a1u50au654u718u122u542u33cu1c5u846u11au880u460u89cu22du4e4u34du470u2eeu1ccu168u63du51fu765u474u936u53bu2b1u6aeu1acu6df_u76c_u360u961u3beu53du3c6u1adu2a6u5d6u881_u823u328u905u457u161u96eu8bfu790u732u543u3d2u37bu308u952u96du516u505u667u5.Base64DecoderInputStream;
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
