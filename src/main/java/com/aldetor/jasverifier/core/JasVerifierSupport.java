package com.aldetor.jasverifier.core;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.Encoding;
import com.aldetor.jasverifier.pki.x509.X509Certificate;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JasVerifierSupport {
    // PEM armour around the encoded body: header line, line break, footer line.
    private String prefix = Config.getProperty("PEM_HEADER") + "\n";
    private String lineBreak = "\n";
    private String pemFooter = Config.getProperty("PEM_FOOTER");
    private X509Certificate certificate;

    public String encodeToString(byte[] data)
            throws Encoding.EncodingException, IOException, Exception {
        // Null input yields null, not an empty string.
        if (data == null) {
            return null;
        }
        String encodedString = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        Encoding.EncodingOutputStream eos = new Encoding.EncodingOutputStream(baos, true);

        eos.write(data);
        // Flush before reading baos so any buffered encoded bytes reach it.
        eos.flush();

        encodedString = baos.toString();

        baos.close();
        eos.close();

        // Wrap the encoded body between the configured prefix and the two suffix parts
        encodedString = prefix + encodedString + lineBreak + pemFooter;

        return encodedString;
    }

    public boolean isValid()
            throws Exception {
        // A missing certificate is an error, unlike invalid key material, which returns false.
        if (certificate == null) {
            throw new Exception(Config.getProperty("CERT_FAIL_LOAD"));
        }
        // Only the first element of getKeyUsage() decides validity.
        if ((certificate.getKeyUsage() == null) || !certificate.getKeyUsage()[0]) {
            return false;
        }
        return true;
    }
}
