/*
 * Adds modulus and private-exponent getters to the package's own PrivateKey type.
 */
package com.aldetor.jasverifier.crypto.rsa;

import com.aldetor.jasverifier.crypto.PrivateKey;

import java.math.BigInteger;

public interface VerifierPrivateKey extends PrivateKey {
    BigInteger getModulus();
    BigInteger getPrivateExponent();
}
