/*
 * Combines the JDK PublicKey type with KeyHolder and adds a direct getter for exponent e.
 */
package com.aldetor.jasverifier.crypto.rsa;

import java.math.BigInteger;
import java.security.PublicKey;

public interface RsaPublicKey extends KeyHolder, PublicKey {
    /**
     * 获取公钥指数e。
     */
    BigInteger getPublicExponent();

    long serialVersionUID = 1234526332779022332L;
}
