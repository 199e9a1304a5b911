package com.aldetor.jasverifier.pki.asn1;

/**
 * Shared OID constants, each pairing a dotted-decimal value with a readable name; all are built
 * once at class load.
 */
public class ObjectID extends ASN1
{
    /**
     * CMS - 암호화된 데이타 메시지 타입
     */
    public static ObjectID envelopedData = new ObjectID("1.2.840.113549.1.7.3", "id-envelopedData");

    /**
     * CMS - 다이제스트된 데이타 메시지 타입의 ASN.1 OID의 value
     */
    public static ObjectID digestedData  = new ObjectID("1.2.840.113549.1.7.5", "id-digestedData" );

    /**
     * Four sibling OIDs under arc 1.2.410.200032.2, last arc 1 to 4.
     */
    public static ObjectID nipa21        = new ObjectID("1.2.410.200032.2.1", "id-nipa-2-1" );

    public static ObjectID nipa22        = new ObjectID("1.2.410.200032.2.2", "id-nipa-2-2" );

    public static ObjectID nipa23        = new ObjectID("1.2.410.200032.2.3", "id-nipa-2-3" );

    public static ObjectID nipa24        = new ObjectID("1.2.410.200032.2.4", "id-nipa-2-4" );

    /**
     * 인증서 정책 OID 객체
     */
    public static ObjectID certificatePolicies = new ObjectID("2.5.29.32", "joint-iso-itu-t_ds_ce_certificatePolicies");

    /**
     * These three take an extra label argument; only their last arc differs.
     */
    public static ObjectID personalSigning  = new ObjectID("1.2.410.200012.1.1.1", "개인서명용(범용)", "한국무역정보통신");
    public static ObjectID personalEncryption = new ObjectID("1.2.410.200012.1.1.2", "개인암호용(범용)", "한국무역정보통신");
    public static ObjectID corporateSigning    = new ObjectID("1.2.410.200012.1.1.3", "법인서명용(범용)", "한국무역정보통신");

}
