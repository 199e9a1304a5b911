package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

public class X509CRL extends CRLBase implements ASN1Structure {

	@Override
	public TBSCertList getTbsCertList() {
		// Returns null, not an exception, while no TBSCertList is set.
		if (tbsCertList == null)
			return null;

		return tbsCertList.getTbsCertListValue();
	}

	@Override
	public byte[] encode(String signature) {
		// Same null guard applies when encoding.
		if (tbsCertList == null)
			return null;

		return tbsCertList.encode(signature);
	}

}
