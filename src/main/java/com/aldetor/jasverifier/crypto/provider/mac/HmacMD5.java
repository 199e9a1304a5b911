/*
 * Gives the Hmac base class a new MD5 digest, which fixes the hash this MAC uses.
 */
package com.aldetor.jasverifier.crypto.provider.mac;

import com.aldetor.jasverifier.crypto.provider.md.MD5;

public class HmacMD5 extends Hmac {
    public HmacMD5() {
        super(new MD5());
    }
}
