/*
 * Combines the JDK's RSAKey and PrivateKey contracts and adds a getter for the CRT coefficient.
 */
package com.aldetor.jasverifier.crypto.rsa;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;

public interface RsaPrivateCrtKey extends RSAKey, PrivateKey {
    long serialVersionUID = 7776497482533790279L;

    BigInteger getCrtCoefficient();
}
