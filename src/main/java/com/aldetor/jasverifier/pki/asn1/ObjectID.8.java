package com.aldetor.jasverifier.pki.asn1;

/**
 * Shared instances, each built from a dotted object identifier plus two descriptive text strings.
 */
public class ObjectID extends ASN1 {

    /**
     * These four share the 1.2.410.200012.1.1 arc and differ only in the last number, 15 to 18.
     */
    public static ObjectID corporateSignatureSpecial = new ObjectID("1.2.410.200012.1.1.15", "법인서명용(특수목적용)", "한국무역정보통신");

    public static ObjectID corporateEncryptionSpecial = new ObjectID("1.2.410.200012.1.1.16", "법인암호용(특수목적용)", "한국무역정보통신");

    public static ObjectID serverSignatureSpecial = new ObjectID("1.2.410.200012.1.1.17", "서버서명용(특수목적용)", "한국무역정보통신");

    public static ObjectID serverEncryptionSpecial = new ObjectID("1.2.410.200012.1.1.18", "서버암호용(특수목적용)", "한국무역정보통신");

    /**
     * The remaining five sit under 1.2.410.200005.1.1, numbered 1 to 5.
     */
    public static ObjectID personalGeneral = new ObjectID("1.2.410.200005.1.1.1", "개인(범용)", "금융결제원");

    public static ObjectID personalEncryption = new ObjectID("1.2.410.200005.1.1.2", "법인신용카드(용도제한)", "금융결제원");

    public static ObjectID serverBusiness = new ObjectID("1.2.410.200005.1.1.3", "서버사업자(서버용)", "금융결제원");

    public static ObjectID bankInsurancePersonal = new ObjectID("1.2.410.200005.1.1.4", "은행보험개인(용도제한)", "금융결제원");

    public static ObjectID legalGeneral = new ObjectID("1.2.410.200005.1.1.5", "법인(법용)", "금융결제원");
}
