package com.aldetor.jasverifier.crypto.provider.pbe;

import com.aldetor.jasverifier.crypto.BlockCipher;
import com.aldetor.jasverifier.crypto.ByteSource;
import com.aldetor.jasverifier.crypto.CryptoException;
import com.aldetor.jasverifier.crypto.KeyFactory;
import com.aldetor.jasverifier.crypto.KeyGenerator;
import com.aldetor.jasverifier.crypto.KeySpecException;
import com.aldetor.jasverifier.crypto.ParameterException;
import com.aldetor.jasverifier.crypto.ProviderNotFoundException;
import com.aldetor.jasverifier.crypto.SecurityAlgorithmException;
import com.aldetor.jasverifier.crypto.provider.cipher.SEED;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.crypto.spec.InvalidParameterSpecException;
import com.aldetor.jasverifier.crypto.spec.IvParameterSpec;
import com.aldetor.jasverifier.crypto.spec.PBEParamSpec;
import com.aldetor.jasverifier.crypto.spec.PBEParameterSpec;

import java.security.SecureRandom;

public class PBEWithHAS160AndSEED extends SEED {

    private KeyFactory keyFactory;

    @Override
    public KeyFactory getKeyFactory() {
        return keyFactory;
    }
    
    // 모드는 생성자에서 CBC로 고정
    @Override
    public void engineSetMode(String mode) {
    }
    
    /**
     * The padding and mode setters here ignore their arguments, so PKCS5Padding and CBC can only
     * be set through super in this constructor.
     */
    public PBEWithHAS160AndSEED()
            throws SecurityAlgorithmException, KeySpecException {
        super.engineSetPadding("PKCS5Padding");
        super.engineSetMode("CBC");
        try {
            keyFactory = KeyFactory.getInstance("PBE", "hsjpki");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    
    // 패딩은 생성자에서 PKCS5Padding으로 고정
    @Override
    public void engineSetPadding(String padding) {
    }

    @Override
    public void engineInit(int opmode, ByteSource key, SecureRandom random)
             throws CryptoException {
        try {
            // A fresh generator drawing on random replaces any factory held before, so earlier
            // parameters are discarded.
            KeyGenerator generator = KeyGenerator.getInstance("PBE", "hsjpki");
            generator.init(16, random);
            keyFactory = generator.getKeyFactory();
            deriveKey(opmode, key);
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    @Override
    public void engineInit(int opmode,
            ByteSource key,
            KeyFactory params,
            SecureRandom random) throws CryptoException, ParameterException {
        if (params != null && params.getAlgorithm() == "PBE") {
            keyFactory = params;
            deriveKey(opmode, key);
            return;
        }
        throw new ParameterException("매개변수는 PBEParameters 타입이 되어야 합니다.");
    }
    
    @Override
    public void engineInit(int opmode,
            ByteSource key,
            AlgorithmParameterSpec params,
            SecureRandom random) throws CryptoException, ParameterException {
        if (params == null) {
            engineInit(opmode, key, random);
        } else { 
            if (params instanceof PBEParamSpec) {
                try {
                    // This reconfigures the factory already held, which the constructor always
                    // creates.
                    keyFactory.init(params);
                } catch (InvalidParameterSpecException OperatorCreationException) {
                    throw new ParameterException("알고리즘 매개변수 설정 오류.");
                }
            } else {
                if (!(params instanceof PBEGenParameterSpec)) {
                    throw new ParameterException("매개변수는 PBEParameterSpec 또는 PBEGenParameterSpec의 인스턴스가 되어야 합니다.");
                }
                try {
                    KeyGenerator generator = KeyGenerator.getInstance("PBE", "hsjpki");
                    generator.init(params);
                    keyFactory = generator.getKeyFactory();
                } catch (Exception OperatorCreationException) {
                    throw new CryptoException("알고리즘 매개변수 설정 오류.");
                }
            }
        }
    
        deriveKey(opmode, key);
    }

    /**
     * The key must be a non-null PBE key in RAW format, or a CryptoException is thrown. Salt and
     * iteration count come from the current keyFactory, so it must be set first.
     */
    private void deriveKey(int opmode, ByteSource key) throws CryptoException, ParameterException {
        byte[] secret = null;
        PBEParamSpec paramSpec = null;
        byte[] salt = null;
        int iteration;
        byte[] keyBytes;
        
        if (key != null
                && key.getAlgorithm().equals("PBE")
                && key.getFormat().equals("RAW")) {
            secret = key.getEncoded();
            try {
                paramSpec = (PBEParamSpec) keyFactory.getKeySpec(PBEParameterSpec.class);
                salt = paramSpec.getSalt();
                iteration = paramSpec.getIterationCount();
            } catch (InvalidParameterSpecException e) {
                throw new ParameterException(e.getMessage());
            }
            // salt가 8 바이트 이상이어야 함.
            if (salt.length < 8) {
                throw new ParameterException("첨가문은 8 바이트 이상의 길이가 되어야 합니다.");
            }
            // 패스워드와 솔트를 결합
            keyBytes = new byte[secret.length + salt.length];
            System.arraycopy(secret, 0, keyBytes, 0, secret.length);
            System.arraycopy(salt, 0, keyBytes, secret.length, salt.length);
            
            BlockCipher blockCipher;
            try {
                blockCipher = BlockCipher.getInstance("HAS160", "hsjpki");
            } catch (SecurityAlgorithmException e) {
                throw new CryptoException(e.toString());
            } catch (ProviderNotFoundException e) {
                throw new CryptoException(e.toString());
            }
            // iteration hash
            for (int i = 0; i < iteration; i++) {
                keyBytes = blockCipher.digest(keyBytes);
            }
            // 16 바이트 키와 오프셋 3부터의 16 바이트 IV 추출
            // SEED 초기화
            super.engineInit(opmode, new RawSecretKey(keyBytes, 0, 16, "RAW"), new IvParameterSpec(keyBytes, 3, 16), null);
            return;
        }
        throw new CryptoException("RAW 포맷의 PBEKey 타입이 되어야 합니다.");
    }
                                   
}
