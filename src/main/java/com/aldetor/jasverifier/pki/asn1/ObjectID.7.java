package com.aldetor.jasverifier.pki.asn1;

/*
 * Object identifiers under 1.2.410.200012.1.1, each built with its OID,
 * a usage description and the issuer name.
 */
public class ObjectID extends ASN1 {

  /**
   * Arcs 4 through 14 under 1.2.410.200012.1.1 follow in numeric order. Each description pairs a
   * usage (signing or encryption) with a scope (general, restricted or special purpose), and every
   * entry carries the same issuer string.
   */
  public static ObjectID corporateEncryptGeneral =
    new ObjectID("1.2.410.200012.1.1.4", "법인암호용(범용)", "한국무역정보통신");
  public static ObjectID serverSignGeneral = new ObjectID(
    "1.2.410.200012.1.1.5",
    "서버서명용(범용)",
    "한국무역정보통신"
  );
  public static ObjectID serverEncryptGeneral = new ObjectID(
    "1.2.410.200012.1.1.6",
    "서버암호용(범용)",
    "한국무역정보통신"
  );
  public static ObjectID personalSignRestricted = new ObjectID(
    "1.2.410.200012.1.1.7",
    "개인서명용(용도제한)",
    "한국무역정보통신"
  );
  /**
   * Arc 8 is the personal encryption (restricted) usage, the encryption partner of arc 7's signing
   * entry.
   */
  public static ObjectID E_CIVIL_PERSONAL_RESTRICTED =
    new ObjectID(
      "1.2.410.200012.1.1.8",
      "개인암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID corporateSignRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.9",
      "법인서명용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID corporateEncryptRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.10",
      "법인암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID eTradeServerSignRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.11",
      "전자무역서버서명용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID eTradeServerEncryptRestricted =
    new ObjectID(
      "1.2.410.200012.1.1.12",
      "전자무역서버암호용(용도제한)",
      "한국무역정보통신"
    );
  public static ObjectID personalSignSpecial =
    new ObjectID(
      "1.2.410.200012.1.1.13",
      "개인서명용(특수목적용)",
      "한국무역정보통신"
    );
  public static ObjectID personalEncryptSpecial =
    new ObjectID(
      "1.2.410.200012.1.1.14",
      "개인암호용(특수목적용)",
      "한국무역정보통신"
    );
}
