package com.aldetor.jasverifier.crypto;

/**
 * Thrown when a certificate request cannot be read.
 */
public class CertificateRequestException extends CryptoException {
    public CertificateRequestException(String msg) {
        super(msg);
    }
}
