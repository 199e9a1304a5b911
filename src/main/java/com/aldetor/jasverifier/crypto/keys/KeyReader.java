/*
 * An abstract contract for reading one or many certificates or CRLs from an input stream; it holds
 * no state, so subclasses supply every parsing step.
 */
package com.aldetor.jasverifier.crypto.keys;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.util.Collection;

import java.io.InputStream;

public abstract class KeyReader {

    public abstract Certificate engineGenerateCertificate(InputStream inputStream) throws CryptoException;
    /**
     * Returns a raw Collection, so the element types are unchecked and callers must cast each one.
     */
    public abstract Collection engineGenerateCertificates(InputStream inputStream) throws CryptoException;
    /**
     * Unlike engineGenerateCertificate and engineGenerateCertificates, this and engineGenerateCRLs declare CRLException rather than
     * CryptoException.
     */
    public abstract CRL engineGenerateCRL(InputStream inputStream) throws CRLException;
    public abstract Collection engineGenerateCRLs(InputStream inputStream) throws CRLException;

}
