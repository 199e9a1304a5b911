/*
 * Holds the issuer name and serial number that together identify one certificate, and converts
 * this pair between a certificate, a decoded ASN.1 SEQUENCE and back. The certificate constructor
 * re-decodes the issuer principal's DER into a Name. decode reads the issuer from element 0 and
 * the serial from element 1, and toASN1 writes them back in that same order.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.Name;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * IssuerAndSerialNumber ::= SEQUENCE { issuer Name, serialNumber CertificateSerialNumber }
 */
public class IssuerAndSerialNumber implements ASN1Structure {
	private Name issuer;
	private BigInteger serialNumber;

	public IssuerAndSerialNumber() {
	}

	public IssuerAndSerialNumber(Certificate cert) {
		// The cast throws ClassCastException for any certificate type other than X.509.
		X509Certificate x509 = (X509Certificate) cert;
		try {
			this.issuer = new Name(DERCoder.decode(x509.getIssuerX500Principal().getEncoded()));
		} catch (ASN1Exception e) {
			// The constructor declares no checked exceptions, so an issuer that cannot be decoded
			// is rethrown as unchecked.
			throw new IllegalArgumentException(e.toString());
		}
		this.serialNumber = x509.getSerialNumber();
	}

	public IssuerAndSerialNumber(ASN1 asn) throws ASN1Exception {
		decode(asn);
	}

	public void decode(ASN1 asn) throws ASN1Exception {
		this.issuer = new Name(asn.get(0));
		// The second element's decoded value must be a BigInteger for this cast to succeed.
		this.serialNumber = (BigInteger) asn.get(1).getValue();
	}

	public ASN1 toASN1() {
		SEQUENCE seq = new SEQUENCE();
		seq.add(issuer.toASN1());
		seq.add(new INTEGER(serialNumber));
		return seq;
	}

	public ASN1 toASN1Object() {
		return toASN1();
	}

	public Name getIssuer() {
		return issuer;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String toString() {
		return "발급자: " + issuer + "\n일련번호: " + serialNumber + "\n";
	}
}
