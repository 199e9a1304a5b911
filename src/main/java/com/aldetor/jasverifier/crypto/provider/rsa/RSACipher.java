package com.aldetor.jasverifier.crypto.provider.rsa;
import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import java.security.SecureRandom;
import com.aldetor.jasverifier.crypto.CipherSpi;
import com.aldetor.jasverifier.crypto.Key;
import com.aldetor.jasverifier.crypto.CryptoException;

public class RSACipher extends CipherSpi {
    private int
            blockSize;

    private int
            state = 1,
            mode = -1;

    private RSAPublicKey
            publicKey;

    private RSAPrivateKey
            privateKey;

    private SecureRandom
            secureRandom;

    private static final int
            FLAG_PRIMARY = 1,
            FLAG_SECONDARY = 2;

    @Override
    public void engineInit(int opmode,
                           Key key,
                           AlgorithmParameterSpec params, SecureRandom random) throws CryptoException {
        // The parameter spec is dropped, so passing one changes nothing; setup goes through the
        // overload taking only mode, key and random source.
        engineInit(opmode, key, random);
    }

}
