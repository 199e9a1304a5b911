package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

public class X509Certificate extends X509Base implements ASN1Structure,
		Serializable {

	public void parse(InputStream stream) throws IOException,
			X509ParseException {
		try {
			if ((asn1Info = new ASN1Info(stream)) != null) {
				parseContent();
			}
		} catch (ASN1Exception e) {
			// ASN.1 decoding errors surface as the checked X509ParseException, while extension
			// errors below escape unchecked as RuntimeException.
			throw new X509ParseException(e.toString());
		} catch (X509ExtensionException e) {
			throw new RuntimeException(e.getMessage());
		}

	}
	
	@Override
	public void checkValidity()
			throws X509ExpiredException, X509NotYetValidException {
		this.checkValidity(new Date());
	}

	@Override
    public void checkValidity(Date now)
    throws X509ExpiredException, X509NotYetValidException {

		// Both checks are strict, so an instant exactly equal to notBefore or notAfter still
		// counts as valid.
		if (now.before(this.notBefore.getDate()))
			throw new X509NotYetValidException("Validity Error:yet");

		if (now.after(this.notAfter.getDate()))
			throw new X509ExpiredException("Validity Error:Expired");
	}
	
}
