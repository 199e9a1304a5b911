package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;
import java.util.Date;

public class RevokedCertificate
  extends BaseRevoked
{
  public RevokedCertificate(  BigInteger serialNumber,  Date revocationDate)
  {
    this.serialNumber = serialNumber;
    this.revocationDate = new ChoiceOfTime(revocationDate);
  }

  public ASN1 toASN1()
    throws CertificateEncodingException
  {
    try
    {
      // Element order follows the X.509 CRL entry: serial number, then revocation date, then
      // optional extensions. Reordering them breaks decoding.
      SEQUENCE asn = new SEQUENCE();

      asn.add(new INTEGER(serialNumber));
      asn.add(revocationDate.encode());

      // extensions are optional
      if(extensions != null)
        asn.add(extensions.encode());

      return asn;
    }
    catch(X509ExtensionException e)
    {
      // Extension encoding failures surface as CertificateEncodingException, keeping only the
      // message.
      throw new CertificateEncodingException(e.getMessage());
    }
  }

}
