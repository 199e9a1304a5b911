package com.aldetor.jasverifier.pki.pkcs;

import java.security.DigestException;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

/**
 * A message digest provider.
 */
public interface DigestProvider {

    /**
     * Provides the digest of a payload.
     *
     * @param digestAlgorithmID the digest algorithm to compute.
     * @return the message digest bytes.
     * @throws DigestException if the digest cannot be computed.
     */
    byte[] computeDigest(AlgorithmID digestAlgorithmID) throws DigestException;
}
