package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.x509.exts.BasicConstraints;
import java.io.Serializable;

public class X509Certificate
	extends CertificateBase
	implements ASN1Structure, Serializable
{
	// Path length limit from the basic constraints extension, -1 when absent, or 0 when unreadable.
	@Override
	public int getPathLength()
	{

		// A null holder and a missing entry both read as absent.
		if (m_basicConstraintsExtension == null) {
			return -1;
		}
		try {
			// A result of another type throws ClassCastException, which the catch turns into 0,
			// not -1.
			BasicConstraints basicCon = (BasicConstraints)m_basicConstraintsExtension.getExtension(BasicConstraints.OID);
			if (basicCon == null) {
				return -1;
			}
			return  basicCon.getPathLenConstraint();
		} catch (Exception e) {}
		return 0;

	}

    @Override
    public DisplayName getDisplayName() { return displayName; }
    
}
