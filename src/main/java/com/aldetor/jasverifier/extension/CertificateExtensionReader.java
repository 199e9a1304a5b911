package com.aldetor.jasverifier.extension;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DistributionPoint;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

/*
 * Reads extension values from a certificate and decodes the distribution
 * point name.
 */
public class CertificateExtensionReader {
	private X509Certificate certificate;
	private String extensionId;

	public String getSubjectName() {
		return certificate.getSubjectName().getName();
	}

	/**
	 * Returns null when the certificate has no such extension; otherwise the raw extension bytes
	 * are read as text in the platform default charset.
	 */
	public String getExtensionText() {
		byte[] value = certificate.getExtensionValue(extensionId);
		if (value == null) {
			return null;
		}
		return new String(value);
	}

	/**
	 * Returns null when the certificate lacks the extension, otherwise the distribution point name
	 * text without its first five characters.
	 */
	public static String getNameText(X509Certificate certificate)
			throws ASN1Exception {
		byte[] value = certificate.getExtensionValue(ObjectID.certificateExtensionId.getID());
		if (value == null) {
			return null;
		}
		// The extension value is a SEQUENCE; its first item is the distribution point
		ASN1 asn1certEx = ((SEQUENCE) DERCoder.decode(value)).get(0);
		String strCertEx = new DistributionPoint(asn1certEx).getName()
				.toString();
		// Drop the five-character prefix of the name text
		return strCertEx.substring(5, strCertEx.length());
	}

	public X509Certificate getCertificate() {
		return certificate;
	}
}
