package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import java.io.Serializable;

/**
 * This class represents X.509 certificate
 *
 *
 */
public class X509Certificate extends X509Base implements ASN1Structure, Serializable {

    /**
     * Signs this X509 certificate with the specified algorithm and key
     *
     * @param algID The ASN.1 algorithm identifier of the signing algorithm
     * @param key The private key to perform the signing
     * @throws CertificateException When signing operation fails
     */
    public void sign(AlgorithmID algID, PrivateKey key)
            throws CertificateException, NoSuchAlgorithmException, InvalidKeyException {

        // Assigned before the try, so algorithmId and signature keep their new values even when
        // signing fails.
        algorithmId = algID;
        signature = (Signature) algorithmId.getSignatureInstance();
        prepareToSign();
        signature.initSign(key);

        try {

            // The signature covers exactly these encoded bytes, so tbsCertificate must not change
            // after this point.
            signature.update(tbsCertificate.getEncoded());

            // bit string of signature
            BitString do2 = new BitString(signature.sign());

            // marshal DER object
            SEQUENCE do1 = new SEQUENCE();
            // Order follows the X.509 Certificate structure: to-be-signed part, then algorithm
            // identifier, then signature bits.
            do1.add(tbsCertificate.toASN1Object());
            do1.add(algorithmId.encode());
            do1.add(do2);

            signedInfo = new ASN1Info(do1);

        } catch (ASN1Exception ex) {
            throw new CertificateException(ex.getMessage());
        } catch (SignatureException ex) {
            throw new CertificateException(ex.getMessage());
        }

    }

}
