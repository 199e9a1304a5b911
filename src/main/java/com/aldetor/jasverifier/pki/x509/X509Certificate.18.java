package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

/**
 * An X.509 public key certificate.
 *
 */
public class X509Certificate extends AbstractCertificate
	implements ASN1Structure, Serializable
	{

	@Override
	public PublicKey getPublicKey() {
		return publicKey;
	}

	public byte[] getEncoded() {
		return encode();
	}

	@Override
	public String toString() {
		return describe(false);
	}

	/**
	 * Returns the certificate details, or <code>null</code> when no source
	 * for them is set.
	 */
	@Override
	public CertificateDetails getDetails() {
		// Checked first so a certificate without a details source returns null instead of throwing
		// NullPointerException on the toDetails call.
		if (detailsSource
				== null) {
			return null;
		}
		return detailsSource.toDetails();
	}
}
