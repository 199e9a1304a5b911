package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import java.math.BigInteger;
import java.util.Enumeration;

public class X509CRL extends CRL
    implements ASN1Structure
{
    
    @Override
    public void verify( 
            PublicKey key )
        throws JcertException,
               NoSuchAlgorithmException,
               InvalidKeyException,
               NoSuchProviderException,
               SignatureException
    {
        // Passes null as the second argument of the two-argument overload.
        verify( key, null );
    }
    
    public boolean isRevoked( 
            BigInteger serialNumber ) 
    {
        if( getRevokedCertificate( serialNumber ) != null ) {
            return true;
        } else {
            return false;
        }
    }
    
    public RevokedCertificate getRevokedCertificate( 
            X509Certificate certificate )
    {
        return getRevokedCertificate( certificate.getSerialNumber() );
    }
    /**
     * Checks if a certificate has been revoked.
     */
    @Override
    public boolean isRevoked( 
            Certificate other )
    {
        // Casts without checking, so any Certificate that is not an X509Certificate throws
        // ClassCastException.
        if( getRevokedCertificate( (X509Certificate)other ) != null ) {
            return true;
        } else {
            return false;
        }
    }
    
    public RevokedCertificate getRevokedCertificate( 
            BigInteger serialNumber )
    {
        // Scans every entry in order and returns the first with an equal serial; a null
        // serialNumber throws NullPointerException if any entry exists.
        Enumeration en = revokedCertificates.elements();
        while( en.hasMoreElements() ) {
            RevokedCertificate certificate = (RevokedCertificate) en.nextElement();
            if( serialNumber.equals( certificate.getSerialNumber() ) ) {
                return certificate;
            }
        }
        // Reached when nothing matched, including an empty list.
        return null;
    }

}
