/*
 * Gives the Hmac base class a new SHA1 digest, which fixes the hash this MAC uses.
 */
package com.aldetor.jasverifier.crypto.provider.mac;

import com.aldetor.jasverifier.crypto.provider.md.SHA1;

public class HmacSHA1 extends Hmac {
    public HmacSHA1() {
        super(new SHA1());
    }
}
