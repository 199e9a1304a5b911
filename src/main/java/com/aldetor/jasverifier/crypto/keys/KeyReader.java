package com.aldetor.jasverifier.crypto.keys;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.util.Collection;

import java.io.InputStream;

public abstract class KeyReader {

    public abstract Certificate read(InputStream inputStream) throws CryptoException;
    public abstract Collection readChecked(InputStream inputStream) throws CryptoException;
    /**
     * Unlike read and readChecked, this and readStrict declare KeyFormatException rather than
     * CryptoException.
     */
    public abstract CRL readCopyright(InputStream inputStream) throws CRLException;
    public abstract Collection readStrict(InputStream inputStream) throws CRLException;

}
