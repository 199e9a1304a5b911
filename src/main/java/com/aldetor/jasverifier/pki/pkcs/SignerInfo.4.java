package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.provider.rsa.RSAPrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.UTCTime;
import java.util.Date;

public class SignerInfo implements ASN1Structure, ASN1Notifier
{

    public SignerInfo( IssuerAndSerialNumber issuerAndSerialNumber,
            AlgorithmID algorithmId, PrivateKey privateKey )
    {
        this();
        issuerAndSerial = issuerAndSerialNumber;
        digestAlgorithm = algorithmId;
        signingKey = privateKey;

        // The key's class picks the signature algorithm and the authenticated attributes; any
        // other key type leaves both as this() set them.
        if( signingKey instanceof RSAPrivateKey )
        {
            rsaKey = true;
            digestEncryptionAlgorithm = AlgorithmID.rsaEncryption;
            // RSA signers carry only the content-type attribute, with no signing time.
            Attribute[] attributes = new Attribute[1];
            // content type: data
            attributes[0] = new Attribute( ObjectID.contentType, new ASN1[] {
                    new ObjectID( "1.2.840.113549.1.7.1" )
            } );
            setAuthenticatedAttributes( attributes );
        }
        else if( signingKey instanceof DSAPrivateKey )
        {
            digestEncryptionAlgorithm = AlgorithmID.dsa;
            Attribute[] attributes = new Attribute[2];
            // content type: data
            attributes[0] = new Attribute( ObjectID.contentType, new ASN1[] {
                    new ObjectID( "1.2.840.113549.1.7.1" )
            } );
            // signing time as UTCTime (two-digit year, Zulu)
            String s = DateUtil.format( new Date(), "yyyyMMddHHmmss" );
            // Drops the two century digits, so the fourteen-digit stamp becomes the twelve-digit
            // YYMMDDHHMMSS form that UTCTime uses.
            s = s.substring( 2 );
            // The result is thirteen characters: YYMMDDHHMMSS followed by Z.
            s += "Z";
            attributes[1] = new Attribute( ObjectID.signingTime, new ASN1[] {
                new UTCTime( s )
            } );
            setAuthenticatedAttributes( attributes );
        }
    }

}
