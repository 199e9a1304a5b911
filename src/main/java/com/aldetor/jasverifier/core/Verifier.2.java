package com.aldetor.jasverifier.core;

import com.aldetor.jasverifier.GetPublicKey;

public class Verifier {

    public boolean verify(String content, byte[] privie, String publicKey) throws Exception {
        // Any exception from GetPublicKey.getPublicKey or check propagates to the caller.
        boolean verify = check(content, privie, GetPublicKey.getPublicKey(publicKey));
        return verify;
    }
}
