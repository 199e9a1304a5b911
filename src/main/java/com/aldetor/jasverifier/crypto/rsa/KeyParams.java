/*
 * Bundles an RSA modulus with its public and private exponents behind getters, returned by
 * KeyHolder.
 */
package com.aldetor.jasverifier.crypto.rsa;

import java.math.BigInteger;

public interface KeyParams {
    /**
     * 获取模数n。
     */
    BigInteger getModulus();
    /**
     * 获取公钥指数e。
     */
    BigInteger getPublicExponent();
    /**
     * 获取私钥指数d。
     */
    BigInteger getPrivateExponent();
}
