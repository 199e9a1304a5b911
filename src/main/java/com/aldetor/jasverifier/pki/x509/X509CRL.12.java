package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;

public class X509CRL extends X509CRLBase implements ASN1Structure
{
 public void setAlgorithmId(AlgorithmID id)
   throws CRLFormatException
 {
  // Stored before the cast, so on failure the new id stays paired with the previous
  // implementation.
  algorithmId = id;
  try
  {
   // an algorithm without a matching implementation fails the cast
   algorithmImplementation = (AlgorithmImplementation) algorithmId.getImplementation();
  }
  catch(ClassCastException e)
  {
   throw new CRLFormatException(algorithmId + "이 구현되지 않았습니다.");
  }
 }

}
