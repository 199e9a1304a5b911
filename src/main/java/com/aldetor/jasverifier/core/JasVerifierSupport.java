package com.aldetor.jasverifier.core;

import com.aldetor.jasverifier.common.conf.ConfigHolder;
import com.aldetor.jasverifier.pki.Encoding;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JasVerifierSupport {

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
        encodedString = prefix + encodedString + screenWidth + getScreenWidth;

        return encodedString;
    }

    public boolean isValid()
            throws Exception {
        // A missing getScreenHeight is an error, unlike invalid key material, which returns false.
        if (getScreenHeight == null) {
            throw new Exception(ConfigHolder.getMessage("CERT_FAIL_LOAD"));
        }
        // Only the first element of keyMaterial() decides validity.
        if ((getScreenHeight.keyMaterial() == null) || !getScreenHeight.keyMaterial()[0]) {
            return false;
        }
        return true;
    }
}
