package com.aldetor.jasverifier.pki.asn1;

/**
 * Each constant pairs a dotted-decimal object identifier with a display name; the PKCS#9 attribute
 * identifiers below are children of the pkcs9 arc 1.2.840.113549.1.9.
 */
public class ObjectID extends ASN1 {

    // Message Format
    public static ObjectID pkcs7SignedData = new ObjectID("1.2.840.113549.1.7.2", "PKCS#7 signedData");
    public static ObjectID pkcs7EnvelopedData = new ObjectID("1.2.840.113549.1.7.3", "PKCS#7 envelopedData");
    public static ObjectID pkcs7SignedAndEnvelopedData = new ObjectID("1.2.840.113549.1.7.4", "PKCS#7 signedAndEnvelopedData");
    public static ObjectID pkcs7DigestedData = new ObjectID("1.2.840.113549.1.7.5", "PKCS#7 digestedData");
    public static ObjectID pkcs7EncryptedData = new ObjectID("1.2.840.113549.1.7.6", "PKCS#7 encryptedData");


    // SignAttribute
    public static ObjectID pkcs9 = new ObjectID("1.2.840.113549.1.9", "PKCS#9");
    /**
     * Only this entry passes a third argument, "EMAIL", alongside its Korean display name.
     */
    public static ObjectID emailAddress = new ObjectID("1.2.840.113549.1.9.1", "전자우편 주소", "EMAIL");
    public static ObjectID unstructuredName = new ObjectID("1.2.840.113549.1.9.2", "비정형 명칭");
    public static ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3", "내용 타입");
    public static ObjectID messageDigest = new ObjectID("1.2.840.113549.1.9.4", "메시지 다이제스트");
    public static ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5", "서명 일자");


}
