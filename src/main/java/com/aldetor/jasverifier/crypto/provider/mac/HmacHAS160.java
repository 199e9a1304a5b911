/*
 * Gives the Hmac base class a new HAS160 digest, which fixes the hash this MAC uses.
 */
package com.aldetor.jasverifier.crypto.provider.mac;

import com.aldetor.jasverifier.crypto.provider.md.HAS160;

public class HmacHAS160 extends Hmac {
    public HmacHAS160() {
        super(new HAS160());
    }
}
