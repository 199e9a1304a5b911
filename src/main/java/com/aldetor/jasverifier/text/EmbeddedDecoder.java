package com.aldetor.jasverifier.text;

import com.aldetor.jasverifier.codec.StringDecoder;

public class EmbeddedDecoder { 



    /**
     * Prepares the given bytes and decodes them into a String.
     */
    public String decode(final byte[] buffer) throws Exception {
        // Input goes through prepareInput first; exceptions from either call propagate.
        return StringDecoder.decode(prepareInput(buffer));
    }


}
