package com.aldetor.jasverifier.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * Specification for a public RSA key 
 *
 */
public class RSAPublicKeySpec implements KeySpec {

    /**
     * @see #getModulus()
     */
    private BigInteger modulus;
    
    /**
     * @see #getPublicExponent()
     */
    private BigInteger publicExponent;

    /**
     * 
     * @return the modulus
     */
    public BigInteger getModulus() {
        // BigInteger is immutable, so returning the stored instance cannot change this spec.
        return modulus;
    }


    /**
     * 
     * @return the public exponent
     */
    public BigInteger getPublicExponent() {
        return publicExponent;
    }
    
    /**
     * 
     * Creates a new specification for a public RSA key
     * 
     * @param modulus
     * @param publicExponent
     */
    public RSAPublicKeySpec(BigInteger modulus, BigInteger publicExponent) {
        // Both values are stored as given with no check, so null, zero or negative values pass on
        // to whoever reads this spec.
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }


}
