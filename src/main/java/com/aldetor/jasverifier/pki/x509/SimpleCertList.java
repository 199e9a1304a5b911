package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;

import java.io.IOException;
import java.io.InputStream;

/**
* The <B>SimpleCertList</B> represents a simple certificate list.
*/
public class SimpleCertList 
{
  //---------------------------------------------------------------------------------------------//
  //                                                                                             //
  //  PRIVATE MEMBERS                                                                            //
  //                                                                                             //
  //---------------------------------------------------------------------------------------------//
  private X509Certificate certificates[];

  //---------------------------------------------------------------------------------------------//
  //                                                                                             //
  //  CONSTRUCTORS AND INITIALIZERS                                                              //
  //                                                                                             //
  //---------------------------------------------------------------------------------------------//
  /**
  * Creates a new instance of a simple certificate list.
  */
  public SimpleCertList()
  {
    // This constructor leaves certificates null, so getCertificates returns null until
    // setCertificates is called.
    super();
  }

  /**
  * Creates a new instance of a simple certificate list.
  *
  * @param input Input stream from where the certificate list must be read.
  *
  * @exception IOException The operation can't be completed.
  * @exception X509CertificateException The operation can't be completed.
  */
  public SimpleCertList(InputStream input) throws IOException, X509CertificateException
  {
    super();

    // Only ASN1Exception is converted, keeping just its text; IOException from the stream
    // propagates unchanged.
    try
    {
      ASN1Info seq = new ASN1Info(input);
      ASN1Info cert;
      int numInfo = seq.toASN1().size();

      // The array has one slot per component of the outer sequence, so an empty sequence yields a
      // zero-length array rather than null.
      certificates = new X509Certificate[numInfo];

      for (int a = 0 ; a < numInfo ; a++)
      {
        // Each component is parsed on its own and its encoding handed to X509Certificate, so index
        // a matches component order; one bad component abandons the whole list.
        cert = new ASN1Info(seq.toASN1().get(a));
        certificates[a] = new X509Certificate(cert.getEncoded());
      }
    }
    catch (ASN1Exception e) { throw new X509CertificateException(e.toString()); }
  }

  //---------------------------------------------------------------------------------------------//
  //                                                                                             //
  //  PUBLIC METHODS                                                                             //
  //                                                                                             //
  //---------------------------------------------------------------------------------------------//
  /**
  * Gets the certificates of the list.
  *
  * @return The certificate list.
  */
  public X509Certificate[] getCertificates()
  {
    // The stored array itself is returned, so changes made by the caller are seen by this list.
    return certificates;
  }

  /**
  * Sets the certificates of the list.
  *
  * @param certificates The certificate list.
  */
  public void setCertificates(X509Certificate certificates[])
  {
    this.certificates = certificates;
  }
}
