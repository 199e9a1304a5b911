package com.aldetor.jasverifier;

import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.x509.X509PublicKeyInfo;

import java.security.PublicKey;

/**
 * Reads a public key from the Base64 text of its X.509 SubjectPublicKeyInfo.
 */
public class GetPublicKey {

    public static PublicKey getPublicKey(String publicKey) throws Exception {
        return X509PublicKeyInfo.fromBytes(Pem.decodeBase64(publicKey));
    }
}
