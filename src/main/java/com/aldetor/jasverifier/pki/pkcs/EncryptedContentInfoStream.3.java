package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.spec.AlgorithmParameterSpec;
import com.aldetor.jasverifier.crypto.spec.IvParameterSpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.OctetString;

import java.io.IOException;
import java.security.SecureRandom;

public class EncryptedContentInfoStream {

    public void initContentParameters(AlgorithmID encryptionAlgorithm, Key key, AlgorithmParameterSpec spec)
            throws InvalidParameterException, InvalidKeyException, InvalidAlgorithmParameterException {
        // Works on a copy so that setting parameters below never changes the caller's AlgorithmID.
        this.contentEncryptionAlgorithm = (AlgorithmID) encryptionAlgorithm.clone();
        ASN1 parameters = encryptionAlgorithm.getParameters();

        // OctetString의 Object화 및 Parameter의 초기화.
        if (spec != null && parameters == null) {
            // Only an IV spec is encoded into the AlgorithmID; any other spec leaves parameters
            // null, so they are taken from the cipher further down.
            if (spec instanceof IvParameterSpec) {
                IvParameterSpec ivParam = (IvParameterSpec) spec;
                parameters = new OctetString(ivParam.getIV());
                this.contentEncryptionAlgorithm.setParameters(parameters);
            }
        } else if (spec == null && parameters != null) {
            // With parameters but no spec, the IV is read back from the OctetString; any other
            // encoding is rejected.
            if (parameters instanceof OctetString) {
                OctetString octets = (OctetString) parameters;
                byte[] iv = null;
                try {
                    iv = octets.getOctets();
                } catch (IOException e) {
                }

                // If the octets cannot be read, spec stays null and the cipher is initialised
                // without an IV.
                if(iv != null) {
                    spec = new IvParameterSpec(iv);
                }
            } else {
                throw new InvalidAlgorithmParameterException("부적당한 AlgorithmID 매개변수 부호화: OctetString이 필요합니다.");
            }
        }

        try {
            if (this.random == null) {
                this.random = new SecureRandom();
            }

            this.cipher = Cipher.getInstance(this.contentEncryptionAlgorithm.getAlgorithmName(), "hsjpki");
            this.cipher.init(1, key, spec, this.random);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidParameterException("hsjpki 제공자가 지원되지 않습니다.");
        } catch (GeneralSecurityException e) {
            throw new InvalidParameterException("패딩 스킴이 구현되지 않았습니다.");
        }

        // Whatever the cipher generated is recorded here so the content can later be decrypted;
        // full AlgorithmParameters take precedence over a bare IV.
        if (parameters == null) {
            // 외래 매개변수가 사용되고 있지 않다면, IV로 생성.
            AlgorithmParameters cipherParameters = this.cipher.getParameters();
            if (cipherParameters != null) {
                this.contentEncryptionAlgorithm.setAlgorithmParameters(cipherParameters);
                return;
            }

            byte[] iv = this.cipher.getIV();
            if (iv != null) {
                parameters = new OctetString(iv);
                this.contentEncryptionAlgorithm.setParameters(parameters);
            }
        }
    }
}
