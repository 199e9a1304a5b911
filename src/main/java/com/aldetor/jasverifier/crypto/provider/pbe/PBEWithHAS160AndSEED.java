/*
 * Encrypts and decrypts with a password by running SEED in CBC mode with PKCS5 padding; both are
 * fixed when the object is built, so later mode and padding requests have no effect. Each init
 * path first settles the PBE parameters, either by generating them, taking them as given, or
 * building them from a spec. It stores them in a shared field and then calls deriveKey. deriveKey
 * reads the salt and iteration count back from that field and hashes the password plus salt with
 * HAS160. It then hands the resulting key and IV to the SEED engine. engineGetParameters returns
 * the stored parameters, so a caller who encrypted with generated ones can read back the salt and
 * count needed to decrypt.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.MessageDigest;
import java.security.Key;
import java.security.InvalidKeyException;
import java.security.AlgorithmParameters;
import java.security.AlgorithmParameterGenerator;
import javax.crypto.NoSuchPaddingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchProviderException;
import java.security.NoSuchAlgorithmException;
import com.aldetor.jasverifier.crypto.provider.cipher.SEED;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

import java.security.SecureRandom;

public class PBEWithHAS160AndSEED extends SEED {

    /**
     * Written by every engineInit overload before deriveKey runs, because deriveKey takes its salt
     * and iteration count from here.
     */
    private AlgorithmParameters parameters;

    @Override
    public AlgorithmParameters engineGetParameters() {
        return parameters;
    }
    
    // 모드는 생성자에서 CBC로 고정
    @Override
    public void engineSetMode(String mode) {
    }
    
    public PBEWithHAS160AndSEED()
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        super.engineSetPadding("PKCS5Padding");
        super.engineSetMode("CBC");
        try {
            // Until an init call replaces or fills it, this holds an uninitialised instance, and
            // any lookup failure surfaces only as a RuntimeException carrying the message.
            parameters = AlgorithmParameters.getInstance("PBE", "hsjpki");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    
    // 패딩은 생성자에서 PKCS5Padding으로 고정
    @Override
    public void engineSetPadding(String padding) {
    }

    @Override
    public void engineInit(int opmode, Key key, SecureRandom random)
             throws InvalidKeyException {
        try {
            // Fresh parameters come from the provider's generator, seeded with the caller's random
            // source.
            AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
            generator.init(16, random);
            parameters = generator.generateParameters();
            deriveKey(opmode, key);
        } catch (Exception e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }

    @Override
    public void engineInit(int opmode,
            Key key,
            AlgorithmParameters params,
            SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // Only the algorithm name is checked here; whether the parameters really yield a
        // PBEParameterSpec is found out inside deriveKey.
        if (params != null && "PBE".equals(params.getAlgorithm())) {
            parameters = params;
            deriveKey(opmode, key);
            return;
        }
        throw new InvalidAlgorithmParameterException("매개변수는 PBEParameters 타입이 되어야 합니다.");
    }
    
    @Override
    public void engineInit(int opmode,
            Key key,
            AlgorithmParameterSpec params,
            SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        // A null spec falls back to the three-argument init, which generates new parameters.
        if (params == null) {
            engineInit(opmode, key, random);
        } else { 
            if (params instanceof PBEParameterSpec) {
                try {
                    parameters = AlgorithmParameters.getInstance("PBE", "hsjpki");
                    parameters.init(params);
                } catch (Exception e) {
                    throw new InvalidAlgorithmParameterException("알고리즘 매개변수 설정 오류.");
                }
            } else {
                if (!(params instanceof PBEGenParameterSpec)) {
                    throw new InvalidAlgorithmParameterException("매개변수는 PBEParameterSpec 또는 PBEGenParameterSpec의 인스턴스가 되어야 합니다.");
                }
                try {
                    AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
                    generator.init(params);
                    parameters = generator.generateParameters();
                } catch (Exception e) {
                    throw new InvalidKeyException("알고리즘 매개변수 설정 오류.");
                }
            }
        }
    
        // Runs only after one of the branches above has replaced the parameters field.
        deriveKey(opmode, key);
    }

    /**
     * The key must be a non-null PBE key in RAW format, or an InvalidKeyException is thrown. Salt and
     * iteration count come from the current parameters, so it must be set first.
     */
    private void deriveKey(int opmode, Key key) throws InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] secret = null;
        PBEParameterSpec paramSpec = null;
        byte[] salt = null;
        int iteration;
        byte[] keyBytes;
        
        // Any other key, including null, falls through to the InvalidKeyException at the end.
        if (key != null
                && key.getAlgorithm().equals("PBE")
                && key.getFormat().equals("RAW")) {
            secret = key.getEncoded();
            try {
                paramSpec = parameters.getParameterSpec(PBEParameterSpec.class);
                salt = paramSpec.getSalt();
                iteration = paramSpec.getIterationCount();
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e.getMessage());
            }
            // salt가 8 바이트 이상이어야 함.
            if (salt.length < 8) {
                throw new InvalidAlgorithmParameterException("첨가문은 8 바이트 이상의 길이가 되어야 합니다.");
            }
            // 패스워드와 솔트를 결합
            keyBytes = new byte[secret.length + salt.length];
            // For example, a 6-byte password and an 8-byte salt give a 14-byte array, with the
            // password at 0 to 5 and the salt at 6 to 13.
            System.arraycopy(secret, 0, keyBytes, 0, secret.length);
            System.arraycopy(salt, 0, keyBytes, secret.length, salt.length);
            
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("HAS160", "hsjpki");
            } catch (NoSuchAlgorithmException e) {
                throw new InvalidKeyException(e.toString());
            } catch (NoSuchProviderException e) {
                throw new InvalidKeyException(e.toString());
            }
            // iteration hash
            for (int i = 0; i < iteration; i++) {
                // Each round hashes the previous output, so after the first round the array is the
                // 20-byte HAS160 digest. With a count of zero, the raw concatenation is sliced
                // instead.
                keyBytes = digest.digest(keyBytes);
            }
            // 16 바이트 키와 오프셋 3부터의 16 바이트 IV 추출
            // SEED 초기화
            super.engineInit(opmode, new RawSecretKey(keyBytes, 0, 16, "RAW"), new IvParameterSpec(keyBytes, 3, 16), null);
            return;
        }
        throw new InvalidKeyException("RAW 포맷의 PBEKey 타입이 되어야 합니다.");
    }
                                   
}
