package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import java.util.Date;

/* The following object describes the Version 2 and CRL and Extensions profile.
- CertificateList  ::=  SEQUENCE  {
            tbsCertList          TBSCertList,
            signatureAlgorithm   AlgorithmIdentifier,
            signatureValue       BIT STRING  }
- TBSCertList  ::=  SEQUENCE  {
            version                 Version OPTIONAL,   
                                         -- if present, MUST be v2
            signature               AlgorithmIdentifier,
            issuer                  Name,
            thisUpdate              Time,
            nextUpdate              Time OPTIONAL,
            revokedCertificates     SEQUENCE OF SEQUENCE  {
                 userCertificate         CertificateSerialNumber,
                 revocationDate          Time,
                 crlEntryExtensions      Extensions OPTIONAL }  OPTIONAL,
            crlExtensions           Extensions OPTIONAL }  OPTIONAL }
*/

public class X509CRL extends CRLBase implements ASN1Structure {
	/**
	 * Wraps the date as a ChoiceOfTime, the Time type that thisUpdate takes in TBSCertList; the
	 * Date itself is not kept.
	 */
	public void setThisUpdate(Date date) {
		thisUpdate = new ChoiceOfTime(date);
	}


	/**
	 * Encodes on each call through encode(), so any EncodingException from it reaches the caller.
	 */
	@Override
	public byte[] getEncoded() throws EncodingException {
		return encode();
	}

	/**
	 * Returns the stored field with no check against the v2 rule above.
	 */
	@Override
	public int getVersion() {
		return version;
	}

	public AlgorithmID getSignatureAlgorithm() {
		return signatureAlgorithm;
	}
}
