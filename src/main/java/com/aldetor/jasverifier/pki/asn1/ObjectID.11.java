package com.aldetor.jasverifier.pki.asn1;

/**
 * Each constant pairs a dotted OID string with two text labels, all created once when the class
 * loads.
 */
public class ObjectID extends ASN1 {
    public static ObjectID corporateBusinessGeneral;
    public static ObjectID serverGeneral;
    public static ObjectID PERSONAL_RESTRICTED;
    public static ObjectID corporateBusinessRestricted;
    public static ObjectID bankPersonal;
    public static ObjectID securitiesPersonal;
    public static ObjectID creditCardPersonal;
    public static ObjectID E_CIVIL_PERSONAL_RESTRICTED;
    public static ObjectID gradeOneCorporateGeneral;

    static{
        corporateBusinessGeneral = new ObjectID("1.2.410.200004.5.4.1.2", "법인(범용)", "한국전자인증");
        serverGeneral = new ObjectID("1.2.410.200004.5.4.1.3", "서버(범용)", "한국전자인증");


        PERSONAL_RESTRICTED = new ObjectID("1.2.410.200004.5.4.1.4", "개인(용도제한)", "한국전자인증");
        corporateBusinessRestricted  = new ObjectID("1.2.410.200004.5.4.1.5", "법인(용도제한)", "한국전자인증");
        // Values 101 to 104 continue the same 5.4.1 arc as the entries above.
        bankPersonal = new ObjectID("1.2.410.200004.5.4.1.101", "은행개인(용도제한)", "한국전자인증");
        securitiesPersonal   = new ObjectID("1.2.410.200004.5.4.1.102", "증권개인(용도제한)", "한국전자인증");
        creditCardPersonal = new ObjectID("1.2.410.200004.5.4.1.103", "신용카드개인(용도제한)", "한국전자인증");
        E_CIVIL_PERSONAL_RESTRICTED = new ObjectID("1.2.410.200004.5.4.1.104", "전자민원개인(용도제한)", "한국전자인증");


        // This one sits under the 5.2.1 arc, not 5.4.1 like the rest, and carries a different
        // third label.
        gradeOneCorporateGeneral =new ObjectID("1.2.410.200004.5.2.1.1", "1등급법인(범용)", "한국정보인증");
    }
}
