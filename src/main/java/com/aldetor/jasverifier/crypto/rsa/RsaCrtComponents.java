/*
 * Exposes RSA key values as BigInteger getters: modulus, both exponents, primes p and q, and p's
 * CRT exponent.
 */
package com.aldetor.jasverifier.crypto.rsa;

import java.math.BigInteger;

public interface RsaCrtComponents extends KeyParams {
    BigInteger getModulus();

    BigInteger getPublicExponent();

    BigInteger getPrivateExponent();

    BigInteger getPrimeP();

    BigInteger getPrimeQ();

    BigInteger getPrimeExponentP();
}
