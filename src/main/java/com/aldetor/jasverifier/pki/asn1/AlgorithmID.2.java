package com.aldetor.jasverifier.pki.asn1;

// Static AlgorithmID constants, each built from an OID and two algorithm names.
public class AlgorithmID
  implements ASN1Structure
{
  /**
   * The two names are separate arguments and need not match, as in "SHA256withRSA Encryption" and
   * "SHA256withRSA", so code using a name must pick the intended one.
   */
  public static AlgorithmID SHA1_WITH_KCDSA = new AlgorithmID

    ("1.2.840.200004.1.9", "SHA1withKCDSA", "SHA1withKCDSA");

  public static AlgorithmID SHA256_WITH_RSA = new AlgorithmID

    ("1.2.840.113549.1.1.11", "SHA256withRSA Encryption", "SHA256withRSA");

  public static AlgorithmID SHA256_WITH_KCDSA = new AlgorithmID

    ("1.2.840.200004.1.27", "SHA256withKCDSA", "SHA256withKCDSA");

  public static AlgorithmID RSAES_OAEP = new AlgorithmID

    ("1.2.840.113549.1.1.7", "id-RSAES-OAEP", "RSA-OAEP");

  /**
   * This OID lies outside the 1.2.840.113549 arc of the other RSA entries.
   */
  public static AlgorithmID SHA1_WITH_RSA = new AlgorithmID

    ("1.3.14.3.2.29", "SHA1withRSA Encryption", "SHA1withRSA");

  public static AlgorithmID PBE_WITH_MD5_AND_DES = new AlgorithmID

    ("1.2.840.113549.1.5.3", "PBEwithMD5andDES-CBC", "PBEWithMD5AndDES");

  public static AlgorithmID PBE_WITH_HAS160_AND_SEED = new AlgorithmID

    ("1.2.410.200004.13.1.5", "PBEwithHAS160andSEED-CBC", "PBEWithHAS160AndSEED");

  public static AlgorithmID PBE_WITH_SHA1_AND_SEED = new AlgorithmID

    ("1.2.410.200004.1.15", "PBEwithSHA1andSEED-CBC", "PBEWithSHA1AndSEED");

}
