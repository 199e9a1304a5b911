/*
 * Turns an input stream into X.509 certificates or CRLs for the JCA CertificateFactory. Single
 * objects come straight from the X509Certificate or X509CRL constructor; collections are parsed as
 * one PKCS#7 list whose certificate or CRL array listOf copies into an ArrayList. Read and parse
 * failures are rethrown as the exception type each method declares.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.pkcs.PKCS7CertList;
import com.aldetor.jasverifier.pki.pkcs.PKCSException;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.ArrayList;
import java.util.Collection;

public class X509CertificateFactory extends CertificateFactorySpi {
	
	@Override
	public Certificate engineGenerateCertificate(InputStream inStream) throws CertificateException {
		try {
			return new X509Certificate(inStream);
		} catch (IOException e) {
			// Only the IOException's message is kept; the cause is not chained.
			throw new CertificateException("입력 스트림에서 읽기 오류: "+e.getMessage());
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "unused" })
	public Collection engineGenerateCertificates(InputStream inStream) throws CertificateException {
		Collection certCollect = null;
		
		try {
			PKCS7CertList p7Certs = new PKCS7CertList(inStream);
			certCollect = listOf(p7Certs.getCertificates());
		} catch (PKCSException e) {
			// Fixed messages here drop the underlying exception's detail.
			throw new CertificateException("PKCS#7 객체 파싱 오류 발생!");
		} catch (IOException e) {
			throw new CertificateException("객체 읽기 오류 발생!");
		}
		
		return certCollect;
	}
	
	/**
	 * Copies in array order; an empty array gives an empty list, a null one throws
	 * NullPointerException.
	 */
	private static Collection listOf(final Object[] items) {
		final ArrayList newItems = new ArrayList();

		for (int i = 0; i < items.length; i++) {
			newItems.add(items[i]);
		}

		return newItems;
	}

	@Override
	public CRL engineGenerateCRL(InputStream inStream) throws CRLException {
		try {
			return new X509CRL(inStream);
		} catch (IOException e) {
			throw new CRLException("입력 스트림에서 읽기 오류: "+e.getMessage());
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "unused" })
	public Collection engineGenerateCRLs(InputStream inStream) throws CRLException {
		Collection crlCollect = null;

		try {
			// CRLs come from the same PKCS#7 list type as certificates, via getCRLs.
			PKCS7CertList p7CRLs = new PKCS7CertList(inStream);
			crlCollect = listOf(p7CRLs.getCRLs());
		} catch (PKCSException e) {
			throw new CRLException("PKCS#7 객체 파싱 오류 발생!");
		} catch (IOException e) {
			throw new CRLException("객체 읽기 오류 발생!");
		}
		
		return crlCollect;
	}

}
