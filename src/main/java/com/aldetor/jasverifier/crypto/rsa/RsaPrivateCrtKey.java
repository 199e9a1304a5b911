package com.aldetor.jasverifier.crypto.rsa;

import java.math.BigInteger;
import java.security.PrivateKey;

public interface RsaPrivateCrtKey extends RsaKey, PrivateKey {
    long serialVersionUID = 7776497482533790279L;

    /**
     * In RSA CRT terms, this is the inverse of q modulo p.
     */
    BigInteger getCrtCoefficient();
}
