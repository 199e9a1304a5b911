package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

/**
 * X.509 certificate revocation list.
 */
public class X509CRL extends X509Base implements ASN1Structure
{

	/**
	 * Sign this CRL with a private key
	 * 
	 * @param key -
	 *            the private key
	 */
	public void sign(PrivateKey key) throws CRLException, InvalidKeyException {
		
		// The list is rebuilt first so the signature covers the current field values.
		buildTbsCertList();
		signer.initSign(key);

		BitString b;
		try {
			// The signed bytes are the encoding of the same tbsCertList that is embedded below.
			signer.update(tbsCertList.getEncoded());
			b = new BitString(signer.sign());
		} catch (SignatureException e) {
			throw new CRLException(e.getMessage());
		}

		SEQUENCE x = null;
		try {
			x = new SEQUENCE();

			// signed list, signature algorithm, signature value
			x.addElement(tbsCertList.getASN1Object());
			x.addElement(signatureAlgorithm.toASN1Object());
			x.addElement(b);

			// Replaced only after all three elements are added, so a failure keeps the earlier
			// value.
			asn1Info = new ASN1Info(x);

		} catch (ASN1Exception e) {
			throw new CRLException(e.getMessage());
		}
	}

}
