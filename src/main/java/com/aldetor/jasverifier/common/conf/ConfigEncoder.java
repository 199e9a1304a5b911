package com.aldetor.jasverifier.common.conf;

import com.aldetor.jasverifier.common.Common.Algorithm;
import com.aldetor.jasverifier.common.Common.Encoder;

/**
 * Encodes names through {@link Config} and {@link Algorithm}.
 *
 * @see Encoder
 */
public class ConfigEncoder {

    /**
     * Encoder
     */
    Encoder encoder = new Encoder();

    /**
     * Encodes name
     *
     * @param name name
     * @return encoded name
     */
    public static String encode(String name) {
        // Config.encode runs first and Algorithm.encode receives its result, so the two steps
        // apply in this order.
        return Algorithm.encode(Config.encode(name));
    }
}
