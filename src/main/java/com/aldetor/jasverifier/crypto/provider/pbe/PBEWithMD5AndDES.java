/*
 * Implements a password-based cipher on top of the DES class. The password key's raw bytes are
 * joined with a salt and hashed with MD5 the configured number of times. The digest's first 8
 * bytes become the DES key and its next 8 bytes the CBC IV. Each of the three init entry points
 * first settles the shared parameters field, by generating, taking or building it, and then calls
 * initPBE, which reads the salt and iteration count back from that field.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.NoSuchPaddingException;
import java.security.NoSuchProviderException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import com.aldetor.jasverifier.crypto.provider.cipher.DES;
import com.aldetor.jasverifier.crypto.provider.key.DESKeyGenerator;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import java.security.InvalidAlgorithmParameterException;

import java.security.SecureRandom;

/**
 * PBEWithMD5AndDES class.<br>
 * MD5를 이용한 PBE DES cipher alogorithm.
 */
public class PBEWithMD5AndDES extends DES {

    /**
     * AlgorithmParamter
     */
    private AlgorithmParameters parameters;

    /**
     * PBEWithMD5AndDES Constructor
     */
    public PBEWithMD5AndDES() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Calls super directly because this class overrides setPadding and setMode as no-ops, so
        // plain calls would leave the fixed CBC/PKCS5Padding setup unapplied.
        super.setPadding("PKCS5Padding");
        super.setMode("CBC");
        try {
            // Holds uninitialised parameters until an init call replaces them; a lookup failure
            // surfaces as RuntimeException keeping only the message.
            parameters = AlgorithmParameters.getInstance("PBE", "hsjpki");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * get AlgorithmParameter
     */
    @Override
    public AlgorithmParameters engineGetParameters() {
        // Returns whatever the last init stored, so after a generating init the caller can read
        // back the salt and iteration count needed to decrypt later.
        return parameters;
    }

    /**
     * mode is fixed to CBC; ignored.
     */
    @Override
    public void setMode(String mode) {
    }

    /**
     * padding is fixed to PKCS5Padding; ignored.
     */
    @Override
    public void setPadding(String padding) {
    }

    /**
     * PBE Cipher Init with newly generated PBE parameters.
     */
    @Override
    public void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        try {
            AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
            generator.init(8, random);
            // Fresh parameters replace any earlier ones; any failure here or in initPBE, including
            // a bad key, is rethrown as InvalidKeyException carrying only the message.
            parameters = generator.generateParameters();
            initPBE(opmode, key);
        } catch (Exception e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    /**
     * AlgorithmParameters를 받아서 PBE Cipher를 초기화하는 메서드.
     * @param opmode Cipher의 암/복호화 모드
     * @param key PBE Key
     * @param params 알고리즘 파라미터
     * @param random SecureRandom
     * @throws InvalidKeyException InvalidKeyException
     */
    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Only the algorithm name is checked here; initPBE still fails with
        // InvalidAlgorithmParameterException if these parameters cannot yield a PBEParameterSpec.
        if (params != null && "PBE".equals(params.getAlgorithm())) {
            parameters = params;
            initPBE(opmode, key);
            return;
        }
        throw new InvalidAlgorithmParameterException("매개변수는 PBEParameters 타입이 되어야 합니다.");
    }

    /**
     * parameter를 AlgorithmParameterSpec으로 받아서 PBE Cipher를 초기화하는 메서드.
     * @param opmode Cipher의 암/복호화 모드
     * @param key PBE Key
     * @param paramSpec AlgorithmParameterSpec
     * @param random Random
     */
    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameterSpec paramSpec, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        if (paramSpec == null) {
            // This path already runs initPBE, and the shared call at the end then runs it again
            // with the same generated parameters.
            engineInit(opmode, key, random);
        } else if (paramSpec instanceof PBEParameterSpec) {
            try {
                parameters = AlgorithmParameters.getInstance("PBE", "hsjpki");
                parameters.init(paramSpec);
            } catch (GeneralSecurityException e) {
                throw new InvalidAlgorithmParameterException("알고리즘 매개변수 설정 오류.");
            }
        } else if (paramSpec instanceof PBEGenParameterSpec) {
            try {
                AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
                generator.init(paramSpec, random);
                parameters = generator.generateParameters();
            } catch (Exception e) {
                // Generator failures are reported as InvalidKeyException, unlike the spec branch,
                // which reports InvalidAlgorithmParameterException.
                throw new InvalidKeyException("알고리즘 매개변수 설정 오류.");
            }
        } else {
            throw new InvalidAlgorithmParameterException("매개변수는 PBEParameterSpec 또는 PBEGenParameterSpec의 인스턴스가 되어야 합니다.");
        }

        initPBE(opmode, key);
    }

    /**
     * 현재 PBE 파라미터로 MD5 키/IV를 유도하여 DES Cipher를 초기화하는 메서드.
     * @param opmode Cipher의 암/복호화 모드
     * @param key PBE Key (RAW 포맷)
     */
    private void initPBE(int opmode, Key key) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // The null check comes first so getAlgorithm is never called on a null key; the key must
        // report algorithm "PBE" and format "RAW".
        if (key == null || !key.getAlgorithm().equals("PBE") || !key.getFormat().equals("RAW")) {
            throw new InvalidKeyException("RAW 포맷의 PBEKey 타입이 되어야 합니다.");
        }

        byte[] encoded = key.getEncoded();
        byte[] salt;
        int iterationCount;
        MessageDigest md;

        try {
            // Salt and iteration count come from the field set by the calling init method, so that
            // method must assign parameters before this runs.
            PBEParameterSpec parSpec = parameters.getParameterSpec(PBEParameterSpec.class);
            salt = parSpec.getSalt();
            iterationCount = parSpec.getIterationCount();
        } catch (InvalidParameterSpecException e) {
            throw new InvalidAlgorithmParameterException(e.getMessage());
        }

        // Salts shorter than 8 bytes are rejected; longer salts are used whole.
        if (salt.length < 8) {
            throw new InvalidAlgorithmParameterException("첨가문은 8 바이트 이상의 길이가 되어야 합니다.");
        }

        // Password bytes come first, then the salt; for example, a 5-byte password with an 8-byte
        // salt gives 13 bytes.
        byte[] mergedKey = new byte[encoded.length + salt.length];
        System.arraycopy(encoded, 0, mergedKey, 0, encoded.length);
        System.arraycopy(salt, 0, mergedKey, encoded.length, salt.length);

        try {
            md = MessageDigest.getInstance("MD5", "hsjpki");
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(e.toString());
        } catch (NoSuchProviderException e) {
            throw new InvalidKeyException(e.toString());
        }

        // Each round hashes the previous result, so after the first round mergedKey is a 16-byte
        // MD5 digest; with a count of 1000, MD5 is applied 1000 times in a chain.
        for (int i = 0; i < iterationCount; i++) {
            mergedKey = md.digest(mergedKey);
        }

        // Parity is adjusted from offset 0, the bytes later taken as the DES key, before they are
        // passed on.
        DESKeyGenerator.setOddParity(mergedKey, 0);

        // Bytes 0 to 7 form the key and bytes 8 to 15 the IV; no SecureRandom is passed because
        // the IV is already fixed by the derivation.
        super.engineInit(opmode, new RawSecretKey(mergedKey, 0, 8, "RAW"), new IvParameterSpec(mergedKey, 8, 8), null);
    }
}
