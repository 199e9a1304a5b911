/*
 * Adds modulus and public-exponent getters to the package's own PublicKey type.
 */
package com.aldetor.jasverifier.crypto.rsa;

import com.aldetor.jasverifier.crypto.PublicKey;

import java.math.BigInteger;

public interface VerifierPublicKey extends PublicKey {
    BigInteger getModulus();
    BigInteger getPublicExponent();
}
