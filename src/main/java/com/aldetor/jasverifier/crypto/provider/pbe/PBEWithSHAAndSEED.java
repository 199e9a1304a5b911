/*
 * Password-based encryption built on the SEED cipher, fixed to CBC mode with PKCS5 padding. Each
 * engineInit variant first settles the PBE parameters in the shared params field, then calls
 * generateKey. The parameters come from random generation, a generation spec, a given parameters
 * object or a PBEParameterSpec. generateKey hashes password plus salt repeatedly with SHA-1 from
 * the hsjpki provider. It splits the result into a 16-byte SEED key and an IV seed, then
 * initialises the underlying SEED engine, so params must be set before it runs.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import java.security.NoSuchProviderException;
import java.security.InvalidKeyException;
import java.security.InvalidAlgorithmParameterException;
import com.aldetor.jasverifier.crypto.provider.cipher.SEED;
import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;
import java.security.MessageDigest;
import java.security.Key;

import java.security.SecureRandom;

public class PBEWithSHAAndSEED extends SEED
{
    /**
     * Replaced by each init, read by generateKey for salt and iteration count, and returned as-is
     * by engineGetParameters.
     */
    private AlgorithmParameters params;

    public PBEWithSHAAndSEED() throws NoSuchAlgorithmException, NoSuchPaddingException
    {
        super();
        // The base class setters are called directly because this class's own engineSetPadding and
        // engineSetMode ignore their arguments.
        super.engineSetPadding("PKCS5Padding");
        
        super.engineSetMode("CBC");

        try {
            // Any failure to get parameters from the hsjpki provider becomes an unchecked
            // RuntimeException carrying only the message.
            params = AlgorithmParameters.getInstance("PBE", "hsjpki");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

    }

    @Override
    public AlgorithmParameters engineGetParameters()
    {
        // Before any init this is the uninitialised object created in the constructor.
        return params;
    }

    @Override
    public void engineInit(int opmode, Key key,
                           java.security.SecureRandom random) throws InvalidKeyException
    {
        try {
            AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
            // Fresh parameters of size 16 are generated with the caller's random source. Every
            // failure here, including a rejected key, is rethrown as InvalidKeyException.
            generator.init(16, random);
            params = generator.generateParameters();
            generateKey(opmode, key);
        } catch (Exception e) {
            throw new InvalidKeyException(e.getMessage());
        }
    }


    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameters param, java.security.SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // Only parameter objects whose algorithm name is exactly PBE are accepted, and the given
        // object itself is stored.
        if (param == null || !"PBE".equals(param.getAlgorithm()))
            throw new InvalidAlgorithmParameterException("매개변수는 PBEParameters 타입이 되어야 합니다.");
        else {
            params = param;
            generateKey(opmode, key);
        }

    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameterSpec param, java.security.SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // A null spec falls back to generating random parameters.
        if (param == null)
            engineInit(opmode, key, random);
        else if (param instanceof PBEParameterSpec) {
            try {
                params = AlgorithmParameters.getInstance("PBE", "hsjpki");
                params.init(param);
            } catch (GeneralSecurityException ins) {
                throw new InvalidAlgorithmParameterException("알고리즘 매개변수 설정 오류.");
            }
        } else if (param instanceof PBEGenParameterSpec) {
            try {
                AlgorithmParameterGenerator generator = AlgorithmParameterGenerator.getInstance("PBE", "hsjpki");
                generator.init(param);
                params = generator.generateParameters();
            } catch (Exception ex) {
                throw new InvalidKeyException("알고리즘 매개변수 설정 오류.");
            }
        }
        else
            throw new InvalidAlgorithmParameterException("매개변수는 PBEParameterSpec 또는 " +
                                                         "PBEGenParameterSpec의 인스턴스가 되어야 합니다.");

        // Runs after every branch that does not throw, so the key is derived from the params just
        // set.
        generateKey(opmode, key);
    }


    /**
     * Left empty so callers cannot change the CBC mode and PKCS5 padding chosen in the
     * constructor.
     */
    @Override
    public void engineSetPadding(String padding) {
    }

    @Override
    public void engineSetMode(String mode) {}

    private void generateKey(int opmode, Key key) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // The key must report algorithm PBE and format RAW, and its encoded bytes serve as the
        // password.
        if (key == null || !(key.getAlgorithm().equals("PBE")) ||
            !(key.getFormat().equals("RAW"))) {
            throw new InvalidKeyException("RAW 포맷의 PBEKey 타입이 되어야 합니다.");
        }

        byte[] pwdBytes = key.getEncoded();
        byte[] salt = null;
        int iterationCount = 0;
        try {
            PBEParameterSpec parameters = params.getParameterSpec(PBEParameterSpec.class);
            salt = parameters.getSalt();

            iterationCount = parameters.getIterationCount();

        } catch (InvalidParameterSpecException ins) {
            throw new InvalidAlgorithmParameterException(ins.getMessage());
        }

        if (salt.length < 8)
            throw new InvalidAlgorithmParameterException("첨가문은 8 바이트 이상의 길이가 되어야 합니다.");

        // Password bytes come first, then salt. For example, a 6-byte password and an 8-byte salt
        // give a 14-byte buffer.
        byte saltedPwd[] = new byte[pwdBytes.length + salt.length];
        System.arraycopy(pwdBytes, 0, saltedPwd, 0, pwdBytes.length);
        System.arraycopy(salt, 0, saltedPwd, pwdBytes.length, salt.length);
        byte[] saltedHashedPwd = null;
        MessageDigest digest = null;
        String algorithm = "SHA-1";
        try {
            digest = MessageDigest.getInstance(algorithm, "hsjpki");
            saltedHashedPwd = saltedPwd;
            // Each round digests the previous output, so with an iteration count of at least one
            // the result is a 20-byte SHA-1 value. A count of zero leaves the raw salted password.
            for (int i = 0; i < iterationCount; ++i) {
                saltedHashedPwd = digest.digest(saltedHashedPwd);
            }
        } catch (NoSuchAlgorithmException nsaex) {
            throw new InvalidKeyException(nsaex.toString());
        } catch (NoSuchProviderException nspex) {
            throw new InvalidKeyException(nspex.toString());
        }

        // The first 16 digest bytes become the SEED key.
        RawSecretKey seedKey = new RawSecretKey(saltedHashedPwd, 0, 16, "RAW");

        // The last four of the 20 digest bytes are hashed again, and the first 16 bytes of that
        // hash form the IV, so both key and IV depend on password, salt and count.
        byte[] ivSeed = new byte[4];
        ivSeed[0] = saltedHashedPwd[16];
        ivSeed[1] = saltedHashedPwd[17];
        ivSeed[2] = saltedHashedPwd[18];
        ivSeed[3] = saltedHashedPwd[19];

        byte[] ivHash = digest.digest(ivSeed);
       
        IvParameterSpec iv = new IvParameterSpec(ivHash, 0, 16);

        if(opmode == 9) {
            // mode 9 decrypts with the fixed IV "0123456789012345"
            byte[] fixedIv = new byte[16];

            int i=0;
            for(i=0;i<10;i++) {
                fixedIv[i] = (byte)('0' + i);
            }

            for(i=10;i<16;i++) {
                fixedIv[i] = (byte)('0' + i - 10);
            }

            // On this path the derived iv is discarded, and a null random is passed to the base
            // engine.
            super.engineInit(Cipher.DECRYPT_MODE, seedKey, new IvParameterSpec(fixedIv, 0, 16), null);

        } else {
            // Any other opmode is passed through unchanged with the derived IV.
            super.engineInit(opmode, seedKey, iv, null);
        }
    }
}
