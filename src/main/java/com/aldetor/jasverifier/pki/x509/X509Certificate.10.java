package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.io.Serializable;

/**
 * This class represents an X.509 certificate.
 */
public class X509Certificate extends AbstractCertificate implements ASN1Structure, Serializable
{
    @Override
    public byte[] getEncoded() throws X509Exception
    {
        try
        {
            // an already available encoding is returned as is
            if (encoded != null)
            {
                return encoded.getBytes();
            }
            
            // With no stored encoding, the certificate is encoded first so the encoder holds the
            // bytes returned.
            encodeCertificate();
            return encoder.toByteArray();
        }
        catch (ASN1Exception e)
        {
            // Callers only see X509Exception, so ASN.1 encoding failures are rethrown as one
            // carrying just their text.
            throw new X509Exception(e.toString());
        }
    }

    @Override
    public int size()
    {
        return encodedSize;
    }
}
