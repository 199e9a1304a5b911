package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

/**
 * This class validates and represents a CRL (certificate revoked list).
 * <p>
 * Fields in a CRL:<br/>
 * CertificateList ::= SEQUENCE { tbsCertList TBSCertList, signatureAlgorithm
 * AlgorithmIdentifier, signature BIT STRING }<br/>
 * <br/>
 * TBSCertList ::= SEQUENCE { version Version OPTIONAL, -- if present, MUST be v2<br/>
 * signature AlgorithmIdentifier,<br/>
 * issuer Name,<br/>
 * thisUpdate Time,<br/>
 * nextUpdate Time OPTIONAL,<br>
 * revokedCertificates SEQUENCE OF SEQUENCE {<BR>
 * userCertificate CertificateSerialNumber,<BR>
 * revocationDate Time,<BR>
 * crlEntryExtensions Extensions OPTIONAL -- if present, MUST be v2<br/>
 * } OPTIONAL,<br/>
 * crlExtensions [0] EXPLICIT Extensions OPTIONAL -- if present, MUST be v2<br/>
 * }
 */
public class X509CRL extends X509Base implements ASN1Structure {

	/**
	 * Decodes the bytes, then validates them as a CRL.
	 */
	public X509CRL(final byte[] bytes) throws X509Exception {
		try {
			this.info = new ASN1Info(bytes);
		} catch (final ASN1Exception e) {
			// Decoding failures become X509Exception built from toString text; the original
			// exception is not attached as a cause.
			throw new X509Exception(e.toString());
		}
		if (this.info != null) {
			validate();
		}
	}

	public void parse(final ASN1 asn) throws ASN1Exception {

		this.info = new ASN1Info(asn);

		try {
			if (this.info != null) {
				validate();
			}
		} catch (final X509Exception e) {
			// parse must throw ASN1Exception, so validation failures are rethrown as that type,
			// keeping only the message.
			throw new ASN1Exception(e.getMessage());
		}
	}

}
