package com.aldetor.jasverifier.core;

import com.aldetor.jasverifier.common.conf.Messages;

import java.io.ByteArrayInputStream;

// Checks a code: it decodes the code into data, rejects bad data, and loads the accepted data.
public class Verifier {
    public boolean verify(final String code)
    throws Exception {
        // Outside the try, so its exceptions reach the caller; failures inside only yield false.
        init();

        try {
            final byte[] data = decode(code);

            if (data != null) {
                if (isCorrupt(data)){
                    return false;
                }

                // Loads only decoded data that passed the corruption check.
                resources.load(new ByteArrayInputStream(data));

                return true;

            } else {
                return false;
            }

        } catch (final Exception e) {
            reportError(Messages.get("CERT_FAIL_LOAD"));
            e.printStackTrace();
            return false;
        }
    }

}
