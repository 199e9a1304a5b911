/*
 * Implements the provider side of an RSA key factory. It turns key specifications into this
 * package's RSAPublicKey and RSAPrivateKey objects, turns those keys back into specifications, and
 * rebuilds such keys from their components. Each engine method branches on the runtime type of its
 * argument with instanceof or isAssignableFrom tests, and throws InvalidKeySpecException or
 * InvalidKeyException for any type it does not handle. The key classes' constructors do the
 * parsing and checking. Failures they report as InvalidKeyException are rethrown with a coded
 * message.
 */
package com.aldetor.jasverifier.crypto.provider.rsa;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import java.math.BigInteger;

/**
 * RSA 키 팩토리 및 키 변환.
 */
public final class RSAKeyFactory extends KeyFactorySpi {

    /**
     * The JDK's RSA key factory, which does the X.509 and PKCS#8 encodings of the RSA keys here.
     */
    static KeyFactory jdkFactory() {
        try {
            // Naming the SunRsaSign provider means the lookup uses only that provider, and each
            // call performs a fresh lookup that returns a new factory.
            return KeyFactory.getInstance("RSA", "SunRsaSign");
        } catch (GeneralSecurityException e) {
            // A missing provider or algorithm is a checked exception; wrapping it in the unchecked
            // ProviderException lets callers skip a throws clause.
            throw new ProviderException(e);
        }
    }

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        try {
            // RSAPrivateCrtKeySpec extends RSAPrivateKeySpec, so it must be tested first; swapping
            // the two branches would send CRT specs down the modulus-and-exponent path and drop
            // the primes and CRT values.
            if (keySpec instanceof RSAPrivateCrtKeySpec) {
                return new RSAPrivateKey((RSAPrivateCrtKeySpec) keySpec);
                
            } else if (keySpec instanceof RSAPrivateKeySpec) {
                return new RSAPrivateKey((RSAPrivateKeySpec) keySpec);
                
            } else if (keySpec instanceof PKCS8EncodedKeySpec) {
                // The DER-encoded PKCS#8 bytes are handed to the key's byte-array constructor,
                // which does the parsing.
                return new RSAPrivateKey(((PKCS8EncodedKeySpec) keySpec).getEncoded(), null);
                
            } else {
                throw new InvalidKeySpecException("RSA 키 명세만 허용됩니다.(RSAKeyFactory-001)");
            }
            
        } catch (InvalidKeyException e) {
            // Only the coded message reaches the caller; the constructor's InvalidKeyException is
            // not attached as the cause.
            throw new InvalidKeySpecException("부적당한 키 명세입니다.(RSAKeyFactory-002)");
        }
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        try {
            if (keySpec instanceof RSAPublicKeySpec) {
                return new RSAPublicKey((RSAPublicKeySpec) keySpec);
                
            } else if (keySpec instanceof X509EncodedKeySpec) {
                // The RSAPublicKey constructor parses the X.509 SubjectPublicKeyInfo bytes; a
                // malformed encoding surfaces as InvalidKeyException and is converted below.
                return new RSAPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
                
            } else {
                throw new InvalidKeySpecException("RSA 키 명세만 허용됩니다.(RSAKeyFactory-003)");
            }
            
        } catch (InvalidKeyException e) {
            throw new InvalidKeySpecException("부적당한 키 명세입니다.(RSAKeyFactory-004)");
        }
    }

    @Override
    protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        if (key instanceof RSAPublicKey) {
            // isAssignableFrom asks whether the requested class is this spec class or a subclass
            // of it, so passing a broader class such as KeySpec.class matches no branch and is
            // rejected.
            if (RSAPublicKeySpec.class.isAssignableFrom(keySpec)) {
                RSAPublicKey k = (RSAPublicKey) key;
                return new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent());
                
            } else if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
                
            } else {
                throw new InvalidKeySpecException("키를 키 명세로 변환할 수 없습니다.(RSAKeyFactory-005)");
            }
            
        } else if (key instanceof RSAPrivateKey) {
            RSAPrivateKey k = (RSAPrivateKey) key;
            // A request for RSAPrivateKeySpec.class fails this test, because the CRT spec is its
            // subclass, and falls to the next branch, which returns only the modulus and private
            // exponent; a request for RSAPrivateCrtKeySpec.class gets all eight values.
            if (RSAPrivateCrtKeySpec.class.isAssignableFrom(keySpec)) {
                return new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(), k
                        .getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k
                        .getCrtCoefficient());
                
            } else if (RSAPrivateKeySpec.class.isAssignableFrom(keySpec)) {
                return new RSAPrivateKeySpec(k.getModulus(), k.getPrivateExponent());
                
            } else if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(k.getEncoded());
                
            } else {
                throw new InvalidKeySpecException("키를 키 명세로 변환할 수 없습니다.(RSAKeyFactory-006)");
            }
            
        } else {
            throw new InvalidKeySpecException("RSA 키만 변환할 수 있습니다.(RSAKeyFactory-007)");
        }
    }

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Only this package's key classes are accepted; keys of any other class, even RSA ones,
        // reach the final branch and are rejected.
        if (key instanceof RSAPublicKey) {
            BigInteger modulus = ((RSAPublicKey) key).getModulus();
            BigInteger publicExponent = ((RSAPublicKey) key).getPublicExponent();
            // A new RSAPublicKey is built from the modulus and public exponent instead of
            // returning the argument itself.
            return new RSAPublicKey(modulus, publicExponent);
            
        } else if (key instanceof RSAPrivateKey) {
            BigInteger modulus = ((RSAPrivateKey) key).getModulus();
            BigInteger privateExponent = ((RSAPrivateKey) key).getPrivateExponent();
            
            // The eight-value constructor is used only when the key exposes the CRT interface;
            // otherwise the result keeps just the modulus and private exponent.
            if (key instanceof RSAPrivateCrtKey) {
                BigInteger publicExponent = ((RSAPrivateCrtKey) key).getPublicExponent();
                BigInteger p = ((RSAPrivateCrtKey) key).getPrimeP();
                BigInteger q = ((RSAPrivateCrtKey) key).getPrimeQ();
                BigInteger primeExponentP = ((RSAPrivateCrtKey) key).getPrimeExponentP();
                BigInteger primeExponentQ = ((RSAPrivateCrtKey) key).getPrimeExponentQ();
                BigInteger crtCoefficient = ((RSAPrivateCrtKey) key).getCrtCoefficient();
                return new RSAPrivateKey(modulus, publicExponent, privateExponent, p, q, primeExponentP, primeExponentQ, crtCoefficient);
                
            } else {
                return new RSAPrivateKey(modulus, privateExponent);
            }
            
        } else {
            throw new InvalidKeyException("RSAPublicKey와 RSAPrivateKey 타입만 변환할 수 있습니다.(RSAKeyFactory-NOT PRI or PUB)");
        }
    }
}
