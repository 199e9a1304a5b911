package com.aldetor.jasverifier.crypto.provider.impl;

import com.aldetor.jasverifier.crypto.provider.SpiBases.DigestSignatureSpi;
import com.aldetor.jasverifier.crypto.provider.md.SHA1;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

/**
 * Signature implementation whose digests are computed with SHA-1.
 */
public class SignatureVerifier extends DigestSignatureSpi{

  /**
   * Constructor
   */
  public SignatureVerifier()  {
    super(AlgorithmID.SIGNATURE_ALGORITHM_ID);

    inputDigest=new SHA1();
    outputDigest= new SHA1();
  }
}
