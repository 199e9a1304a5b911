/*
 * Wraps a CertificateFactorySpi found through ProviderLoader and passes certificate and CRL
 * parsing from input streams straight to it. The static create methods look up the implementation
 * by type and an optional provider name, then keep the spi, its provider and the requested type
 * together; the generate methods and getters read only that stored state.
 */
package com.aldetor.jasverifier.crypto.cert;

import com.aldetor.jasverifier.crypto.CryptoException;
import com.aldetor.jasverifier.crypto.ProviderLoader;

import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;

/**
 * 스트림으로부터 인증서와 CRL 을 생성하는 팩토리.
 */
public class CertVerifier 
{
	private CertificateFactorySpi spi;
    private Provider provider;
    private String type;

    protected CertVerifier(CertificateFactorySpi spi, Provider provider, String type) 
    {
	this.spi = spi;
        this.provider = provider;
        this.type = type;
    }

    public final Certificate generateCertificate(InputStream stream) throws CertificateException {
    	return spi.engineGenerateCertificate(stream);
    }

    public final java.util.Collection generateCertificates(InputStream stream) throws CertificateException {
    	return spi.engineGenerateCertificates(stream);
    }

    public final CRL generateCRL(InputStream stream) throws CRLException {
    	return spi.engineGenerateCRL(stream);
    }

    public final java.util.Collection generateCRLs(InputStream stream) throws CRLException {
    	return spi.engineGenerateCRLs(stream);
    }

    /**
     * Passes a null provider name to the two-argument form, and turns any NoSuchProviderException
     * into a CertificateException so callers handle a single checked type.
     */
    public static final CertVerifier create(String type) throws CertificateException {
		try {
			return create(type,null);
		} catch (NoSuchProviderException e) {
			throw new CertificateException();
		}
    }
	
    public static final CertVerifier create(String type, String providerName) 
    	throws NoSuchProviderException, CertificateException 
    {
		// 지정한 공급자에서 CertificateFactory 구현체를 찾는다.
		ProviderLoader impl = new ProviderLoader(type, "CertificateFactory", providerName);
		try {
		    // The cast relies on the loaded instance being a CertificateFactorySpi; any other
		    // class raises ClassCastException, which this catch does not handle.
		    CertificateFactorySpi spi = (CertificateFactorySpi) impl.getInstance();
		    return new CertVerifier(
		    		spi,
		    		impl.getProvider(), type
		    );
		} catch(CryptoException e) {
			// A failed lookup surfaces to the caller as a CertificateException.
			throw new CertificateException("해당하는 타입이 존재하지 않습니다!");
		}
    }

    public final Provider getProvider() 
    {
    	return provider; 
    }

    public final String getType() 
    {
    	return type; 
    }  
}
