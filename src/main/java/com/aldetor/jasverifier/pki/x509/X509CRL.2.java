package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Represents an X509 certificate revocation list (CRL). A CRL is
 * a time-stamped list issued by a certificate authority identifying
 * certificates which have been revoked, signed by the CA. Every X509CRL
 * implements the {@link ASN1Structure} interface.
 */
public class X509CRL extends X509Base implements ASN1Structure
{
  private ChoiceOfTime thisUpdate; // Indicates issue date.
  /**
   * Stays null when the optional nextUpdate field is absent.
   */
  private ChoiceOfTime nextUpdate; // Time OPTIONAL Indicates when next CRL is published.
  /**
   * Starts empty, so a CRL that lists no revoked certificates yields an empty table rather than
   * null.
   */
  private Hashtable revokedCertificates = new Hashtable(); // Sequence of User Certificates RevokedCertificate Provides a list of revoked certificates and revocation date. 
  private X509Extensions extensions;

  
  /**
   * Builds an empty ASN1Info without parsing, so the CRL fields remain unset.
   */
  public X509CRL()
  {
    asn1Info = new ASN1Info();
  }
  
  /**
   * Fails with CRLParseException when the stream does not hold valid ASN.1.
   */
  public X509CRL( InputStream ins ) throws IOException, CRLParseException
  {
    try
    {
      this.asn1Info = new ASN1Info( ins );
    }
    catch (ASN1Exception e)
    {
      // Only the exception's text is carried over; the original ASN1Exception is not attached as
      // the cause.
      throw new CRLParseException(e.toString());
    }
    
    if ( asn1Info != null )
    {
      parse();
    }
  }  
  
  }


/*
CertificateList ::= SEQUENCE {
tbsCertList          TBSCertList,
signatureAlgorithm   AlgorithmIdentifier,
signatureValue       BIT STRING }

TBSCertList ::= SEQUENCE { 
version                 Version OPTIONAL,
-- if present, must be v2 
signature               AlgorithmIdentifier, 
issuer                  Name, 
thisUpdate              Time,
nextUpdate              Time OPTIONAL, 
revokedCertificates     SEQUENCE OF SEQUENCE  {
	userCertificate         CertificateSerialNumber,

	revocationDate          Time,

crlEntryExtensions      Extensions OPTIONAL 
-- if present, must be v2 }  OPTIONAL,
crlExtensions           [0] EXPLICIT Extensions OPTIONAL
-- if present, must be v2 }
*/
