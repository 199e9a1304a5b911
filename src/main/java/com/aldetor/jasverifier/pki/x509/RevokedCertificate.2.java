package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;

import java.math.BigInteger;
import java.util.Date;

/**
 * <p>
 * RevokedCertificate class.
 * </p>
 * 
 * 
 */
public class RevokedCertificate extends ASN1Object {
	// RevokedCertificate ::= SEQUENCE {
	//	 	serialNumber      	CertificateSerialNumber,
	//	 	revocationDate      ChoiceOfTime,
	//	 	entryExtensions     Extensions OPTIONAL}

	/**
	 * <p>
	 * Constructor for RevokedCertificate.
	 * </p>
	 * 
	 * @param revokedCertificate
	 *            a {@link com.aldetor.jasverifier.pki.asn1.ASN1} object.
	 * @throws com.aldetor.jasverifier.pki.x509.CRLException
	 *             if any.
	 */
	public RevokedCertificate(ASN1 revokedCertificate) throws CRLException {
		try {
			// The cast assumes element 0 decodes to a BigInteger; any other type raises
			// ClassCastException, which is not turned into CRLException.
			serialNumber = (BigInteger)revokedCertificate.getObject(0).getValue();
			revocationDate = new ChoiceOfTime(revokedCertificate.getObject(1));
			// Entry extensions are OPTIONAL, so a third element exists only when the sequence has
			// more than two; otherwise crlEntryExtensions is left unset.
			if (revokedCertificate.size() > 2) {
				crlEntryExtensions = 
					new X509Extensions(revokedCertificate.getObject(2));
			}
		} catch (ASN1Exception ex) {
			// Only the message is carried into CRLException.
			throw new CRLException(ex.getMessage());
		} catch (X509ExtensionException ex) {
			throw new CRLException(ex.getMessage());
		}
	}
	
	/**
	 * <p>
	 * Constructor for RevokedCertificate.
	 * </p>
	 * 
	 * @param cert
	 *            The revoked certificate.
	 * @param dt
	 *            Date of revocation
	 */
	public RevokedCertificate(X509Certificate cert, Date dt) {
		// Entries built this way carry no entry extensions.
		serialNumber = cert.getSerialNumber();
		revocationDate = new ChoiceOfTime(dt);
	}
	
} // /class RevokedCertificate
