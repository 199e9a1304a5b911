package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.crypto.spec.IvParameterSpec;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.SET;

public class SignedAndEnvelopedData extends SignedData implements Content, DigestProvider {

    @Override
    public void verify(PublicKey pk, int index) throws PkcsException {
        if (index < 0 || index >= this.signerInfos.size()) {
            throw new PkcsException("서명자 정보(SignerInfo)가 존재하지 않습니다. 잘못된 인덱스입니다.");
        }

        SignerInfo signerInfo = (SignerInfo)this.signerInfos.elementAt(index);
        Attribute[] authAttrs = signerInfo.getAuthAttributes();

        try {
            AlgorithmID algID = signerInfo.getDigestAlgorithm();
            byte[] digest1 = digestOf(algID);
            if (authAttrs != null) {
                // The content digest must first equal the stored digest of this signer; only then
                // is the attribute digest compared.
                if (!DigestUtil.digestsMatch(digest1, storedDigest(index))) {
                    throw new PkcsException("서명 검증 오류 발생!");
                }

                // With authenticated attributes, the signed digest covers their DER encoding
                digest1 = MessageDigest.getInstance(algID.getAlgorithmName(), "hsjpki")
                        .digest(DERCoder.encode(new SET(authAttrs)));
            }

            byte[] sign = signerInfo.encryptedDigest;
            AlgorithmID contentAlgID = encryptedContentInfo.getContentEncryptionAlgorithm();
            // The IV comes from the content-encryption algorithm's parameter.
            IvParameterSpec spec = new IvParameterSpec((byte[])contentAlgID.getParameter().getValue());
            // The encrypted digest is additionally encrypted with the content-encryption key; mode 2 decrypts it
            Cipher cipher = Cipher.getInstance(contentAlgID.getAlgorithmName(), "hsjpki");
            cipher.init(2, contentEncryptionKey, spec, null);
            // encryptedDigest is swapped for its decrypted form only so computeDigest, which reads
            // the field, sees the plain signature value.
            signerInfo.encryptedDigest = cipher.doFinal(signerInfo.encryptedDigest);
            byte[] tmpSigned = signerInfo.computeDigest(pk);
            // The stored signature is put back so a later verify starts from the encrypted bytes
            // again.
            signerInfo.encryptedDigest = sign;
            if (!DigestUtil.digestsMatch(digest1, tmpSigned)) {
                throw new PkcsException("서명 검증 오류 발생!");
            }

        } catch (Exception e) {
            // Every failure, including both mismatches, surfaces as one PkcsException.
            throw new PkcsException("서명 검증 오류: " + e.getMessage());
        }
    }
}
