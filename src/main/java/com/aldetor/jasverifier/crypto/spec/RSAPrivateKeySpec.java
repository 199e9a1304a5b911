package com.aldetor.jasverifier.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * Specification for a RSA private key
 *
 */
public class RSAPrivateKeySpec implements KeySpec {

    /**
     * @see #getModulus()
     */
    private BigInteger modulus;
    
    /**
     * @see #getPrivateExponent()
     */
    private BigInteger privateExponent;

    /**
     * @return the modulus
     */
    public BigInteger getModulus() {
        // BigInteger is immutable, so returning the stored instance cannot change this spec.
        return modulus;
    }


    /**
     * @return the private exponent
     */
    public BigInteger getPrivateExponent() {
        return privateExponent;
    }
    
    /**
     * 
     * Creates a new specification for a RSA private key
     * 
     * @param modulus
     * @param privateExponent
     */
    public RSAPrivateKeySpec(BigInteger modulus, BigInteger privateExponent) {
        // Both values are stored as given with no check, so null, zero or negative values pass on
        // to whoever reads this spec.
        this.modulus = modulus;
        this.privateExponent = privateExponent;
    }


}
