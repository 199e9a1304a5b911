package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;

/**
 * verify returns normally only when the signature matches the given key.
 */
public class X509CRL extends X509Base implements ASN1Structure {

    /**
     * X509CRL 인증서 검증 메소드
     * @param pubk
     * @param provider
     * @throws X509Exception
     */
    @Override
    public void verify(PublicKey pubk, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException,
            SignatureException, X509Exception {
        // falls back to the default provider when none is given
        if(provider == null)
            verifier = SignatureFactory.getInstance(algorithmId.getAlgorithmName(), "hsjpki");
        else
            verifier = SignatureFactory.getInstance(algorithmId.getAlgorithmName(), provider);

        byte[] sig = null;
        byte[] sig1 = null;
        byte[] tbs1 = null;
        try {
            // the third element of the CRL sequence is the signature value
            sig = (byte[]) ((BitString) crlSequence.getComponent(2)).getBytes();
            // Only the to-be-signed bytes are fed to the verifier, since the signature covers them
            // rather than the whole sequence.
            tbs1 = crlSequence.getTbsCertListBytes();
        } catch (ASN1Exception e) {
            // Only the message is kept, so the original cause is dropped.
            throw new X509Exception(e.getMessage());
        }

        verifier.initVerify(pubk);
        verifier.update(tbs1);
        if(!verifier.verifySignature(sig)){
            throw new X509Exception("서명 검증 오류 발생!");
        }
    }

}
