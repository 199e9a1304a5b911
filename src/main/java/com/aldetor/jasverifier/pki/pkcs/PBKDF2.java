/*
 * Derives a secret key from a password and salt in the PBKDF2 manner and exposes it as a JCE key
 * generator. engineInit must first receive a PBEKeyParameterSpec, which fills the password, salt,
 * iteration count and key length fields. engineGenerateKey then reads those fields through
 * deriveKey and wraps the bytes in a RawSecretKey. The other two engineInit forms throw.
 */
package com.aldetor.jasverifier.pki.pkcs;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.Mac;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import javax.crypto.SecretKey;
import com.aldetor.jasverifier.crypto.provider.key.PBEKey;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import com.aldetor.jasverifier.crypto.provider.pbe.PBEKeyParameterSpec;
import java.security.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.security.SecureRandom;

public class PBKDF2 extends KeyGeneratorSpi {

    /**
     * Must equal the length of mac.doFinal output. A shorter MAC output makes the arraycopy of U1
     * throw, and extra bytes are ignored.
     */
    private int hashLength = 20;
    /**
     * Default derived key length in bytes; engineInit replaces it, and deriveKey truncates the
     * concatenated blocks to it.
     */
    private int keyLength = 32;
    /**
     * Default number of chained HMAC rounds per block; engineInit replaces it with a value of at
     * least 1.
     */
    private int iterationCount = 1000;

    /**
     * Salt and password persist between calls, and engineGenerateKey refuses to run while either
     * is null.
     */
    private byte[] salt;
    private byte[] password;

    @Override
    public void engineInit(AlgorithmParameterSpec param, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(param instanceof PBEKeyParameterSpec)) {
            throw new InvalidAlgorithmParameterException(
                    "AlgorithmParameterSpec은 com.aldetor.jasverifier.crypto.provider.pbe.PBEKeyParameterSpec의 인스턴스만 가능합니다.");
        }

        password = ((PBEKeyParameterSpec) param).getPassword();
        if (password == null) {
            throw new InvalidAlgorithmParameterException("PBEKeyParameterSpec에 패스워드가 없습니다. ");
        }
        salt = ((PBEKeyParameterSpec) param).getSalt();
        if (salt == null) {
            throw new InvalidAlgorithmParameterException("PBEKeyParameterSpec에 첨가문이 없습니다. ");
        }

        // The local v checks the iteration count and then the key length. Password and salt are
        // already stored by this point, so a spec rejected here still leaves them set.
        int v = ((PBEKeyParameterSpec) param).getIterationCount();
        if (v < 1) {
            throw new InvalidAlgorithmParameterException("PBEKeyParameterSpec이 적절한 반복회수를 갖고 있지 않습니다. ");
        }
        iterationCount = v;
        v = ((PBEKeyParameterSpec) param).getKeyLength();
        if (v < 1) {
            throw new InvalidAlgorithmParameterException("PBEKeyParameterSpec이 적절한 유도 키 길이를 갖고 있지 않습니다. ");
        }
        keyLength = v;
    }

    @Override
    public void engineInit(int i, SecureRandom random) {
        throw new PkiRuntimeException("사용되지 않는 메소드입니다.");
    }

    @Override
    public void engineInit(SecureRandom secureRandom) {
        throw new PkiRuntimeException("사용되지 않는 메소드입니다.");
    }

    @Override
    public SecretKey engineGenerateKey() {
        // Only password and salt are checked; the iteration count and key length keep their
        // defaults unless engineInit replaced them.
        if ((password != null) && (salt != null)) {
            byte vec[] = deriveKey();

            return new RawSecretKey(vec, "RAW");
        }
        throw new PkiRuntimeException("PBKDF2가 아직 초기화되지 않았습니다.");
    }

    // PBKDF2 block derivation: each block XORs the chained HMAC outputs over salt || block index
    private byte[] deriveKey() {
        byte[] result;

        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA", "hsjpki");
        } catch (NoSuchAlgorithmException e) {
            throw new PkiRuntimeException("hsjpki 제공자의 HMac 구현을 가져올 수 없습니다.");
        } catch (NoSuchProviderException e) {
            throw new PkiRuntimeException("hsjpki 제공자를 가져올 수 없습니다.");
        }

        // The password bytes become a String in the platform default charset, which then serves as
        // the HMAC key.
        PBEKey key = new PBEKey(new String(password));
        try {
            mac.init(key);
        } catch (InvalidKeyException e) {
            throw new PkiRuntimeException("HmacSHA 초기화가 실패했습니다.");
        }

        // With keyLength 32 and hashLength 20, l = 2 blocks, giving a 40-byte buffer that is later
        // cut to 32.
        int l = ceilDiv(keyLength, hashLength);
        result = new byte[hashLength * l];

        byte[] uVec;
        byte[] sVec;
        byte[] iVec;

        // Block indices start at 1 and are appended big-endian after the salt.
        int n = 1;
        byte[] tVec = new byte[hashLength];

        while (n <= l) {
            sVec = new byte[salt.length + 4];
            iVec = intToBytes(n);

            System.arraycopy(salt, 0, sVec, 0, salt.length);
            System.arraycopy(iVec, 0, sVec, salt.length, 4);

            // The first HMAC runs over salt followed by the block index. tVec starts as a copy of
            // that output, which overwrites any earlier block's contents.
            uVec = mac.doFinal(sVec);
            System.arraycopy(uVec, 0, tVec, 0, hashLength);

            // Each later round feeds the previous output back through the HMAC and XORs it into
            // tVec. With an iteration count of 1 the loop never runs.
            for (int i = 1; i < iterationCount; i++) {
                try {
                    mac.init(key);
                } catch (InvalidKeyException e) {
                    throw new PkiRuntimeException("HmacSHA 초기화가 실패했습니다.");
                }

                uVec = mac.doFinal(uVec);

                for (int j = 0; j < hashLength; j++) {
                    tVec[j] ^= uVec[j];
                }
            }

            // Block n lands at offset (n - 1) * hashLength, so block 2 starts at byte 20.
            System.arraycopy(tVec, 0, result, (n - 1) * hashLength, hashLength);

            n++;
        }

        byte[] derived = new byte[keyLength];

        System.arraycopy(result, 0, derived, 0, keyLength);

        return derived;
    }

    private int ceilDiv(int v1, int v2) {
        // Ceiling division for positive operands, e.g. (32 + 19) / 20 = 2.
        return (v1 + v2 - 1) / v2;
    }

    private byte[] intToBytes(int value) {
        byte[] data = new byte[4];

        // Big-endian encoding, so 1 becomes 00 00 00 01.
        data[0] = (byte) (value >>> 24);
        data[1] = (byte) (value >>> 16);
        data[2] = (byte) (value >>> 8);
        data[3] = (byte) (value);

        return data;
    }
}
