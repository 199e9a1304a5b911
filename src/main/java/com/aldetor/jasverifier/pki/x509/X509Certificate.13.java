package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

public class X509Certificate extends BaseCertificate implements ASN1Structure, Serializable {

	/**
	 * Verification delegates wholly to verifyChain; any exception propagates uncaught to the
	 * caller.
	 */
	public void verify() throws CertificateParseException, CertificateVerifyException, CertificateSignatureException, CertificateChainException, CertificateStatusException {

		verifyChain(certificateChain);
	}


}
