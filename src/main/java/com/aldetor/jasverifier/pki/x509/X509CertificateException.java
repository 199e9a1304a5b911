package com.aldetor.jasverifier.pki.x509;

import java.security.cert.CertificateException;

/**
 * A certificate that cannot be read.
 */
public class X509CertificateException extends CertificateException {

	public X509CertificateException(String message) {
		super(message);
	}
}
