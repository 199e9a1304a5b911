/*
 * Implements a JCA Signature engine that signs and verifies with RSA over a DER-encoded digest
 * structure. Bytes from the update methods go into the digest, which a subclass must set. Signing
 * encodes a SEQUENCE of the digest's AlgorithmID and an OctetString of the hash, then encrypts it
 * with the private key. Verifying decrypts the signature with the public key and compares it with
 * the same structure built from the newly computed hash. Each mode needs its own init call first,
 * since sign uses only the private key and verify only the public key.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

/**
 * Subclasses supply the digest's AlgorithmID and set digest to the matching MessageDigest.
 */
public abstract class RSASignature extends Signature
{
    /**
     * Digest algorithm placed first in the encoded SEQUENCE for both signing and verifying; set
     * once by the constructor.
     */
    private AlgorithmID    algorithmId;
    private RSAPrivateKey  privateKey;
    private RSAPublicKey   publicKey;

    /**
     * Digest 객체
     */
    protected MessageDigest digest;

    /**
     * 기본 생성자
     */
    private RSASignature()
    {
        super("RSA Signature");
    }
    /**
     * 생성자
     * @param id * AlgorithmID of the digest
     */
    protected RSASignature(AlgorithmID id)
    {
        // The engine's algorithm name is the digest name plus "/RSA", so a digest named SHA-256
        // gives "SHA-256/RSA".
        super(id.getName() + "/RSA");

        algorithmId = id;
    }

    /**
     * 서명 할 때 호출되는 함수 
     * @param privateKey RSAPrivateKey인스턴스
     */
    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException
    {
        // The key is rebuilt from its encoded bytes rather than cast, so the stored key is always
        // this package's RSAPrivateKey type.
        this.privateKey = new RSAPrivateKey(privateKey.getEncoded(), null);
    }

    /**
     * 서명 검증 할 때 호출되는 함수
     * @param publicKey RSAPublicKey 인스턴스
     */
    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException
    {
        this.publicKey = new RSAPublicKey(publicKey.getEncoded());
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException
    {
        this.digest.update(b);
    }

    @Override
    protected void engineUpdate(byte[] data, int offset, int length) throws SignatureException
    {
        digest.update(data, offset, length);
    }

    @Override
    protected byte[] engineSign() throws SignatureException
    {
        if (this.digest == null)
            throw new SignatureException("\ub0b4\ubd80 \uc624\ub958 \ubc1c\uc0dd!(Intenal Error)");

        // MessageDigest.digest() also resets the digest, so the next signature starts from empty
        // input.
        byte[] digestValue = this.digest.digest();

        SEQUENCE derSeq = new SEQUENCE();

        derSeq.add(this.algorithmId.toASN1());
        derSeq.add(new OctetString(digestValue));

        try
        {
            // A missing provider or transformation raises an exception here, which the catch below
            // wraps as a SignatureException.
            Cipher cipher = Cipher.getInstance("RSA/1/PKCS1Padding", "hsjpki");
            cipher.init(Cipher.ENCRYPT_MODE, this.privateKey);

            return cipher.doFinal(DERCoder.encodeToBytes(derSeq));
        }
        catch (Exception e)
        {
            throw new SignatureException("\uc554\ud638\ud654 \uc624\ub958(ENC ERROR): " + e.toString());
        }
    }

    @Override
    protected boolean engineVerify(byte[] signatureValue) throws SignatureException
    {
        byte[] decryptedValue;
        // The hash is taken before decryption, so the digest is reset even if decryption then
        // fails.
        byte[] hash = this.digest.digest();
        byte[] expectedValue;

        try
        {
            Cipher cipher = Cipher.getInstance("RSA/1/PKCS1Padding", "hsjpki");
            cipher.init(Cipher.DECRYPT_MODE, this.publicKey);

            decryptedValue = cipher.doFinal(signatureValue);
        }
        catch (Exception e)
        {
            throw new SignatureException("\ubcf5\ud638\ud654 \uc624\ub958(DEC ERROR): " +e.toString());
        }

        try
        {
            SEQUENCE derSeq = new SEQUENCE();

            derSeq.add(this.algorithmId.toASN1());
            derSeq.add(new OctetString(hash));

            // Encoding with the same layout as engineSign lets verification compare whole byte
            // arrays instead of parsing the decrypted structure.
            expectedValue = DERCoder.encodeToBytes(derSeq);
        }
        catch (Exception e)
        {
            throw new SignatureException(e.toString());
        }

        if (decryptedValue == null || expectedValue == null)
            return false;

        return MessageDigest.isEqual(expectedValue, decryptedValue);
    }

    @Override
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException
    {
        // No parameters are supported, so every set or get call throws.
        throw new InvalidParameterException("\ubd80\uc801\ub2f9\ud55c \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4.(InvalidParameterException)");
    }

    @Override
    protected Object engineGetParameter(String param) throws InvalidParameterException
    {
        throw new InvalidParameterException("\ubd80\uc801\ub2f9\ud55c \ub9e4\uac1c\ubcc0\uc218\uc785\ub2c8\ub2e4.(InvalidParameterException)");
    }

}
