/*
 * Three engineInit overloads end in the AlgorithmParameterSpec one. The key-only form makes a
 * fresh salt and IV, a null spec falls back to that form, and the AlgorithmParameters form pulls a
 * PBES2ParamSpec out of its object. The final overload checks the password key, records the
 * parameters for engineGetParameters, derives the SEED key and calls the SEED superclass's init
 * with the derived key and the IV. Mode and padding are set once in the constructor, and this
 * class's own setters ignore later requests.
 */
package com.aldetor.jasverifier.crypto.provider.pbe;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import com.aldetor.jasverifier.crypto.provider.cipher.SEED;
import com.aldetor.jasverifier.crypto.spec.PBES2ParamSpec;

/**
 * PBES2: the SEED key is PBKDF2-HMAC-SHA1 (KeyGenerator "PKCS#5") of the password, salt and
 * iteration count; SEED/CBC/PKCS5Padding with the IV of the PBES2 parameters.
 */
public class PBES2WithSHAAndSEED extends SEED {

    /**
     * This is null until an init succeeds, so engineGetParameters returns null before then.
     */
    private AlgorithmParameters params;

    public PBES2WithSHAAndSEED() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The superclass setters are called directly because this class's overrides do nothing.
        super.engineSetPadding("PKCS5Padding");
        super.engineSetMode("CBC");
    }

    @Override
    public AlgorithmParameters engineGetParameters() {
        return params;
    }

    // 모드와 패딩은 생성자에서 CBC, PKCS5Padding으로 고정
    @Override
    public void engineSetMode(String mode) {
    }

    @Override
    public void engineSetPadding(String padding) {
    }

    // New 16-byte salt and IV, and PBKDF2's default of 1000 iterations.
    @Override
    public void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        // A null random gets a new SecureRandom, so the salt and IV are always filled.
        if (random == null) random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        try {
            engineInit(opmode, key, new PBES2ParamSpec(salt, 1000, iv), random);
        } catch (InvalidAlgorithmParameterException e) {
            // Parameter errors are reported as an InvalidKeyException because this overload may
            // throw only that.
            throw new InvalidKeyException(e.getMessage());
        }
    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameters param, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        // The parameter object's algorithm name must be exactly "PBES2"; a null object is rejected
        // the same way.
        if (param == null || !"PBES2".equals(param.getAlgorithm()))
            throw new InvalidAlgorithmParameterException("매개변수는 PBES2Parameters 타입이 되어야 합니다.");
        try {
            engineInit(opmode, key, param.getParameterSpec(PBES2ParamSpec.class), random);
        } catch (InvalidParameterSpecException e) {
            throw new InvalidAlgorithmParameterException(e.getMessage());
        }
    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameterSpec param, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        // With no spec, the key-only overload generates a new salt and IV and calls back here with
        // them.
        if (param == null) {
            engineInit(opmode, key, random);
            return;
        }
        if (!(param instanceof PBES2ParamSpec))
            throw new InvalidAlgorithmParameterException("매개변수는 PBES2ParamSpec이어야 합니다.");
        // The key's raw encoded bytes are the password fed to the key derivation, so the key must
        // be a "PBE" key in "RAW" format.
        if (key == null || !"PBE".equals(key.getAlgorithm()) || !"RAW".equals(key.getFormat()))
            throw new InvalidKeyException("RAW 포맷의 PBEKey 타입이 되어야 합니다.");
        PBES2ParamSpec spec = (PBES2ParamSpec) param;
        try {
            // The parameters actually used are kept so a caller can read them from
            // engineGetParameters and decrypt later with the same salt, count and IV.
            params = AlgorithmParameters.getInstance("PBES2", "hsjpki");
            params.init(spec);
            KeyGenerator kdf = KeyGenerator.getInstance("PKCS#5", "hsjpki");
            // The last argument, 16, matches SEED's 16-byte key.
            kdf.init(new PBEKeyParameterSpec(key.getEncoded(), spec.getSalt(), spec.getIterationCount(), 16));
            // The spec's IV goes to the SEED superclass's CBC init along with the derived key.
            super.engineInit(opmode, kdf.generateKey(), new IvParameterSpec(spec.getIV()), random);
        } catch (InvalidParameterSpecException | NoSuchAlgorithmException | NoSuchProviderException e) {
            // toString keeps the exception class in the message.
            throw new InvalidKeyException(e.toString());
        }
    }
}
