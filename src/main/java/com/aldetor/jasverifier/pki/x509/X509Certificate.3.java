package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class X509Certificate 
	extends BaseCertificate implements ASN1Structure, Serializable  {
	
	/**
	 * IOException passes through unwrapped here, unlike the byte-array constructor.
	 */
	public X509Certificate (InputStream input) 
			throws IOException, X509CertificateException {
		parseStream(input);
		return;
	}
	
	public X509Certificate (byte[] buff) 
			throws X509CertificateException {
		
		try {
			asn1Info = new ASN1Info(buff);
			if (asn1Info != null) check();
		} catch (ASN1Exception e) {
			throw new X509CertificateException("X509Certificate error(ASN1Exception):"+e.toString());
		} catch (X509ExtensionException e) {
			throw new X509CertificateException("X509Certificate error(X509ExtensionException):"+e.toString());		
		} catch (NullPointerException e ) {
			// A NullPointerException raised while parsing is reported as a parsing error instead
			// of escaping as an unchecked exception.
			throw new X509CertificateException("X509Certificate error(parsing error):"+e.toString());						
		} catch (Exception e) {
			// Every other Exception is wrapped too, so this constructor fails only with
			// X509CertificateException.
			throw new X509CertificateException("X509Certificate error(unkown):"+e.toString());					
		}
		return;
	}

	// Wraps the given ASN.1 structure and checks it; any failure is rethrown as an ASN1Exception.
	public void parse(ASN1 asn) throws ASN1Exception {
		asn1Info = new ASN1Info(asn);
		try {
			if (asn1Info != null) check();
		} catch (Exception e) {
			throw new ASN1Exception(e.toString());
		}
		return;
	}


}
