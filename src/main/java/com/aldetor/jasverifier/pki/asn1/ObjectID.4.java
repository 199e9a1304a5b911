package com.aldetor.jasverifier.pki.asn1;

// Public static constants that each pair a PKCS #9 attribute object
// identifier with a descriptive label.
public class ObjectID extends ASN1 {
    
    /**
     * Arcs 9.10 to 9.12 and 9.14 have no constant here.
     */
    public static ObjectID counterSignature =                    new ObjectID("1.2.840.113549.1.9.6", "상대 서명");
    public static ObjectID challengePassword =                   new ObjectID("1.2.840.113549.1.9.7", "챌린지 패스워드");
    public static ObjectID unstructuredAddress =                 new ObjectID("1.2.840.113549.1.9.8", "비정형 주소");
    public static ObjectID extendedCertificateAttributes =       new ObjectID("1.2.840.113549.1.9.9", "확장형 인증서 속성");
    
    public static ObjectID signingDescription =                  new ObjectID("1.2.840.113549.1.9.13", "서명 해설");
    public static ObjectID smimeCapabilities =                   new ObjectID("1.2.840.113549.1.9.15", "대칭 능력");
    
    public static ObjectID friendlyName =                        new ObjectID("1.2.840.113549.1.9.20", "명칭");
    public static ObjectID localKeyId =                          new ObjectID("1.2.840.113549.1.9.21", "로컬 키 식별자");
    
    public static ObjectID certTypes =                           new ObjectID("1.2.840.113549.1.9.22", "인증 타입");
    
    /**
     * This identifier sits one arc below certTypes (1.2.840.113549.1.9.22), so it names a
     * certificate type carried as that attribute's value rather than a separate attribute.
     */
    public static ObjectID x509Certificate =                     new ObjectID("1.2.840.113549.1.9.22.1", "X.509 인증서");

    
}
