package com.aldetor.jasverifier.pki.x509;

// Accessors that delegate to the underlying fields, or return null when none are set.
public class RevokedCertificate extends X509Structure
{
    @Override
    public X509Element getValue(){
        X509Element result = null;
        // Callers get null instead of an exception while fields is unset.
        if (fields == null)
            return null;
        result = fields.getValue();
        return result;
    }

    @Override
    public X509Element getEncodedValue(){
        X509Element result = null;
        if (fields == null)
            return null;
        // Same null guard as getValue, but this returns the encoded form.
        result = fields.getEncodedValue();
        return result;
    }


}
