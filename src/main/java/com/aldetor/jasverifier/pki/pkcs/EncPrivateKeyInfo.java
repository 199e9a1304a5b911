/*
 * Holds a PKCS#8 private key either in clear or in its password-encrypted form, and moves it
 * between the two. An instance built from a key gets its algorithm identifier and ciphertext from
 * encrypt. An instance decoded from ASN.1 holds only those two until decrypt recovers the key.
 * Both directions derive a secret key from the password with the hsjpki provider's PBE key factory
 * and run a cipher from that provider. toASN1 and getEncoded read the encrypted fields, so an
 * instance built from a key must be encrypted before it is encoded.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.KeyProtectionException;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PKCS#8 EncryptedPrivateKeyInfo ::= SEQUENCE {
 *     encryptionAlgorithm  AlgorithmIdentifier,
 *     encryptedData        OCTET STRING }
 * The private key info is encrypted with a password-based cipher of the hsjpki provider.
 */
public class EncPrivateKeyInfo implements PrivateKey, ASN1Structure {
    private PrivateKey privateKey;
    private AlgorithmID encryptionAlgorithm;
    private byte[] encryptedData;

    public EncPrivateKeyInfo(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    public EncPrivateKeyInfo(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        encryptionAlgorithm = new AlgorithmID(asn.get(0));
        encryptedData = (byte[]) asn.get(1).getValue();
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(encryptionAlgorithm.toASN1());
        seq.add(new OctetString(encryptedData));
        return seq;
    }

    /**
     * The PBEKeySpec carries only the password; the salt and iteration count travel as cipher
     * parameters, not in the key.
     */
    private static SecretKey passwordKey(char[] password) throws Exception {
        return SecretKeyFactory.getInstance("PBE", "hsjpki").generateSecret(new PBEKeySpec(password));
    }

    /**
     * Encrypts the private key info with the password; the cipher's parameters (salt, count) go
     * into the algorithm identifier.
     */
    public void encrypt(char[] password, AlgorithmID algorithm, SecureRandom random) throws KeyProtectionException {
        try {
            Cipher cipher = Cipher.getInstance(algorithm.getAlgorithmName(), "hsjpki");
            // No parameters are passed here; whatever parameters the cipher settles on are read
            // back from getParameters below.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey(password), random);
            encryptedData = cipher.doFinal(privateKey.getEncoded());
            // The cipher's parameter encoding is decoded into an ASN.1 tree and stored as the
            // identifier's parameters, which decrypt later decodes to initialise its cipher.
            encryptionAlgorithm = new AlgorithmID(algorithm.getObjectId(), DERCoder.decode(cipher.getParameters().getEncoded()));
        } catch (Exception e) {
            // Every failure in the block, from a missing provider to a cipher error, is rethrown
            // as KeyProtectionException carrying the original exception's text.
            throw new KeyProtectionException("개인키를 암호화할 수 없습니다: " + e);
        }
    }

    /**
     * @return the private key, decrypted with the password
     * @throws KeyProtectionException if the password does not open it
     */
    public PrivateKey decrypt(char[] password) throws KeyProtectionException {
        try {
            Cipher cipher = Cipher.getInstance(encryptionAlgorithm.getAlgorithmName(), "hsjpki");
            // The stored parameters are decoded under the name "PBES2" when the identifier equals
            // AlgorithmID.PBES2, and under "PBE" otherwise.
            String parameters = encryptionAlgorithm.equals(AlgorithmID.PBES2) ? "PBES2" : "PBE";
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(password), encryptionAlgorithm.decode(parameters));
            // Failures in doFinal, DER decoding or key parsing all end in the catch below. The
            // recovered key is kept, so getAlgorithm afterwards reports the key's own algorithm.
            privateKey = PrivateKeyInfo.parse(DERCoder.decode(cipher.doFinal(encryptedData)));
            return privateKey;
        } catch (Exception e) {
            throw new KeyProtectionException("개인키를 복호화할 수 없습니다: " + e);
        }
    }

    public String getAlgorithm() {
        // Until a key is held, only the encryption algorithm's name is known.
        return privateKey == null ? encryptionAlgorithm.getName() : privateKey.getAlgorithm();
    }

    public byte[] getEncoded() {
        return DERCoder.encodeToBytes(toASN1());
    }

    public String getFormat() {
        return "PKCS#8";
    }
}
