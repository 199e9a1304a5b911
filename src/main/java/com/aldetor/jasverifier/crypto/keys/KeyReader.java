package com.aldetor.jasverifier.crypto.keys;

import java.io.InputStream;

public abstract class KeyReader {

    public abstract KeyData read(InputStream inputStream) throws CryptoException;
    public abstract com.aldetor.jasverifier.crypto.model.KeyRecord readChecked(InputStream inputStream) throws CryptoException;
    /**
     * Unlike read and readChecked, this and readStrict declare KeyFormatException rather than
     * CryptoException.
     */
    public abstract KeyInfo readCopyright(InputStream inputStream) throws KeyFormatException;
    public abstract com.aldetor.jasverifier.crypto.model.KeyRecord readStrict(InputStream inputStream) throws KeyFormatException;

}
