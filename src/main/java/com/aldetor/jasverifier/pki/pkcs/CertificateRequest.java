package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.CryptoException;
import com.aldetor.jasverifier.crypto.CertificateRequestException;
import com.aldetor.jasverifier.crypto.PublicKey;

/**
 * Certificate request interface.
 */
public interface CertificateRequest {

    /**
     * Checks the request.
     * @return the result of the check.
     * @throws CryptoException thrown if the check cannot be performed.
     */
    boolean validate() throws CryptoException;

    /**
     * Retrieves the public key contained in the request.
     * @return the public key value.
     * @throws CertificateRequestException thrown if the public key cannot be
     * read.
     */
    PublicKey getPublicKey() throws CertificateRequestException;
}
