package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.DERCoder;

public class SignerInfo implements ASN1Structure, ASN1Notifier {

  /**
   * Sets the signer's attributes.
   *
   * @param attributes The attributes of this signer.
   */
  public void setAttributes(Attribute[] attributes) {
    // The caller's array is stored as given, so later changes to it show through here.
    this.attributes = attributes;
  }

  /**
   * Decrypt the message digest object from the encrypted message digest
   * contained in this signer info.
   *
   * @param key The public key used to decrypt the digest.
   * @return The digest held by the decrypted DigestInfo.
   */
  public byte[] decryptDigestInfo(PublicKey key)
      throws SignerException, SignatureVerifyException {
    try {
      RsaCipher rsaCipher = RsaCipher.getInstance("RSA/1/PKCS1Padding", "hsjpki");
      // mode 2: decrypt
      rsaCipher.init(2, key);

      // The decrypted bytes must DER-decode as a DigestInfo; if they do not, the ASN1Exception is
      // rethrown as a SignerException. Only the embedded digest is returned, and the caller
      // compares it against its own computed digest.
      return new DigestInfo(DERCoder.decode(rsaCipher.doFinal(encryptedDigest)))
          .getDigest();
    }
    catch (CipherException ciphex) {
      // Each failure becomes a SignerException carrying only the cause's text.
      throw new SignerException(ciphex.toString());
    }
    catch (CipherKeyException kex) {
      throw new SignerException(kex.toString());
    }
    catch (CryptoOperationException cryptoex) {
      throw new SignerException(cryptoex.toString());
    }
    catch (ASN1Exception asn1ex) {
      throw new SignerException(asn1ex.toString());
    }
  }
}
