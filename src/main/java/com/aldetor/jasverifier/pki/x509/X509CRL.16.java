package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.BitString;
import java.util.Enumeration;

public class X509CRL extends ASN1Object implements ASN1Structure {

  @Override
  public RevokedCertificateCollection getRevokedCertificates() {
    RevokedCertificateList revokedList;

    revokedList = new RevokedCertificateList();
    // Every element must be a RevokedCertificate or the cast throws; an empty enumeration yields
    // an empty list.
    Enumeration list = listRevokedCertificates();

    while (list.hasMoreElements()) 
      revokedList.add((RevokedCertificate)list.nextElement());
     return revokedList;
  }

  @Override
  public byte[] getEncoded() throws CRLException {
    try { 
      return (crlSequence.encode()); 
    } catch (ASN1Exception ex) {
      throw new CRLException ( ex.toString() );
    }
  }

  @Override
  public byte[] getSignature() {
    try {
      // the signature value is the third element of the CRL sequence
      BitString bs = (BitString)crlSequence.getComponent(2);
      return ( (byte[])bs.getValue() );
    }catch (ASN1Exception e) {
      // The method declares no checked exception, so ASN.1 errors surface as an unchecked
      // RuntimeException.
      throw new RuntimeException (e.toString());
    }
  }

}
