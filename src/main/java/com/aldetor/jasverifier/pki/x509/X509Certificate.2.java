package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.Name;
import java.io.Serializable;
import java.math.BigInteger;

/**
 * Syntax of X.509v3 public key certificate
 * <p>
 * <pre><code>
 * Certificate ::= SEQUENCE {
 *        tbsCertificate          TBSCertificate,
 *        signatureAlgorithm      AlgorithmIdentifier,
 *        signatureValue          BIT STRING  }
 *
 * TBSCertificate  ::=  SEQUENCE  {
 *        version         [0]  EXPLICIT Version DEFAULT v1,
 *        serialNumber         CertificateSerialNumber,
 *        signature            AlgorithmIdentifier,
 *        issuer               Name,
 *        validity             Validity,
 *        subject              Name,
 *        subjectPublicKeyInfo SubjectPublicKeyInfo,
 *        issuerUniqueID  [1] IMPLICIT UniqueIdentifier OPTIONAL,  -- If present, version shall be v2 or v3
 *        subjectUniqueID [2] IMPLICIT UniqueIdentifier OPTIONAL,  -- If present, version shall be v2 or v3
 *        extensions      [3] EXPLICIT Extensions OPTIONAL         -- If present, version shall be v3
 *        }
 *
 * Version  ::=  INTEGER  {  v1(0), v2(1), v3(2)  }
 *
 * CertificateSerialNumber  ::=  INTEGER
 *
 * Validity ::= SEQUENCE {
 *        notBefore      Time,
 *        notAfter       Time  }
 *
 * Time ::= CHOICE {
 *        utcTime        UTCTime,
 *        generalTime    GeneralizedTime  }
 *
 * UniqueIdentifier  ::=  BIT STRING
 *
 * SubjectPublicKeyInfo  ::=  SEQUENCE  {
 *        algorithm            AlgorithmIdentifier,
 *        subjectPublicKey     BIT STRING  }
 *
 * Extensions  ::=  SEQUENCE SIZE (1..MAX) OF Extension
 *
 * Extension  ::=  SEQUENCE  {
 *        extnID                  OBJECT IDENTIFIER,
 *        critical                BOOLEAN DEFAULT FALSE,
 *        extnValue               OCTET STRING  }
 * </code></pre>
 *
 * @see X509Extensions
 */
public class X509Certificate extends CertificateBase implements ASN1Structure, Serializable {

	private AlgorithmID signatureAlgorithm;
	private Name issuer;
	/**
	 * Validity is kept as its two bounds rather than as one SEQUENCE. Each bound is a Time CHOICE,
	 * so it may hold either a UTCTime or a GeneralizedTime.
	 */
	private ChoiceOfTime notBefore;
	private ChoiceOfTime notAfter;
	private Name subject;
	private PublicKey subjectPublicKey;
	private BigInteger serialNumber;
	private BigInteger signature;
	/**
	 * Per the syntax above, extensions may appear only when the version is v3.
	 */
	private X509Extensions extensions;

	/**
	 * Only asn1Info is set here. Every other field stays null until filled, so code reading a
	 * freshly built certificate must allow for null.
	 */
	public X509Certificate() {
		asn1Info = new ASN1Info();
	}

}
