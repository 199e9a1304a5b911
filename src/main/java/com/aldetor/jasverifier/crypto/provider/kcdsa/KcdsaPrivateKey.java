/*
 * Holds a KCDSA private value x with its domain parameters, built either from x and parameters or
 * by parsing an ASN.1 encoding. The parsing constructor expects three elements: a version, a
 * sequence whose second element holds three integers taken as the parameters, and an octet string
 * whose bytes after the first two form x.
 */
package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * KCDSA Private Key
 *
 */
public class KcdsaPrivateKey extends AbstractPrivateKey implements PrivateKey {
    private static final long serialVersionUID = -1904187446903123269L;
    private BigInteger x;

    private byte[] encoded;
    /**
     * Constructor
     * @param x private key, x
     * @param params KCDSA parameters
     */
    public KcdsaPrivateKey(BigInteger x, KcdsaParameters params) {
        super(params);
        // The encoded form stays null on this path.
        this.x = x;
    }

    /**
     * decode PKCS#8 form.
     *
     * @param key Encoded KCDSA private key
     * @param publicKey not used
     * @throws ASN1Exception
     */
    protected KcdsaPrivateKey(byte[] key, byte[] publicKey) throws ASN1Exception {
    	// Keeps a reference to the caller's array, so later changes to it show through getEncoded.
    	encoded = key;
        ASN1 def = new ASN1Info(key).toASN1();
        // Checking the count first keeps the index reads below in range.
        if(def.size() != 3) throw new ASN1Exception("KCDSA component count error");

        INTEGER version = (INTEGER)def.get(0);
        SEQUENCE keyParams = (SEQUENCE)def.get(1);
        OctetString privateKey = (OctetString)def.get(2);

        // Key Parameter
        if(2 != keyParams.size()) throw new ASN1Exception("KCDSA param component count error");
        SEQUENCE params = (SEQUENCE)keyParams.get(1);
        if(3 != params.size()) throw new ASN1Exception("KCDSA param key component count error");

        setParameters(new KcdsaParameters((INTEGER)params.get(0),
                (INTEGER)params.get(1),
                (INTEGER)params.get(2)));

        // Private Key: the first two bytes are skipped
        byte[] privateValue = (byte[])privateKey.getValue();
        // A 22-byte value gives a 20-byte x. A value shorter than two bytes makes the length
        // negative and throws NegativeArraySizeException.
        byte[] xValue = new byte[privateValue.length - 2];
        for(int i = 0 ; i < xValue.length ; ++i) xValue[i] = privateValue[i+2];
        // Signum 1 reads the bytes as unsigned, so a leading 0x80 still gives a positive x.
        x = new BigInteger(1, xValue);
    }

    /**
     * @return x
     */
    public BigInteger getX(){
        return x;
    }

    @Override
    public String getAlgorithm() {
        return "KCDSA";
    }

    @Override
    public byte[] getEncoded() {
        return encoded;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }
}
