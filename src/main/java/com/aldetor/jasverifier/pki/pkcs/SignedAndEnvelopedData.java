package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.DigestAlgorithmSet;

public class SignedAndEnvelopedData extends SignedData
                                      implements Content, DigestProvider
{

  private RecipientInfo[] recipientInfos;

  /** Signed and Enveloped contents */
  EncryptedContentInfo encryptedContent;

  /** The content class for this SignedAndEnvelopedData */
  private static Class contentClass;

  /** The DigestAlgorithms for this SignedAndEnvelopedData */
  DigestAlgorithmSet digestAlgorithms;

  /**
   * Protected, so only this package and subclasses can create instances.
   */
  protected SignedAndEnvelopedData() {
    // Sets the version field inherited from SignedData; every instance starts at 1.
    version = 1;
  }
}
