package com.aldetor.jasverifier.pki.asn1;

/**
 * Holds named certificate policy OIDs, each built once when the class is first initialized.
 */
public class ObjectID extends ASN1 {
	// Each constant: dotted OID, policy name, issuing authority.

	public static ObjectID personalServerGeneral
		= new ObjectID("1.2.410.200004.5.1.1.6", "개인서버(범용)", "한국증권전산");
	public static ObjectID corporateBusinessGeneral
		= new ObjectID("1.2.410.200004.5.1.1.7", "법인업무(범용)", "한국증권전산");
	public static ObjectID corporateServerGeneral
		= new ObjectID("1.2.410.200004.5.1.1.8", "법인서버(범용)", "한국증권전산");
	public static ObjectID personalBusinessGoldRestricted
		= new ObjectID("1.2.410.200004.5.1.1.9", "개인업무GOLD(용도제한)", "한국증권전산");
	/**
	 * Shares its policy name with personalBusinessGoldRestricted, so only the dotted OID, one arc
	 * longer, tells the two apart.
	 */
	public static ObjectID personalBusinessGoldRestrictedSub
		= new ObjectID("1.2.410.200004.5.1.1.9.2", "개인업무GOLD(용도제한)", "한국증권전산");
	public static ObjectID personalServerGoldRestricted
		= new ObjectID("1.2.410.200004.5.1.1.10", "개인서버GOLD(용도제한)", "한국증권전산");
	public static ObjectID personalBusinessSilverRestricted
		= new ObjectID("1.2.410.200004.5.1.1.11", "개인업무SILVER(용도제한)", "한국증권전산");
	public static ObjectID corporateBusinessSilverRestricted
		= new ObjectID("1.2.410.200004.5.1.1.12", "법인업무SILVER(용도제한)", "한국증권전산");
	/**
	 * The issuing authority changes here and tracks the arc after 5: 1, 3 and 4 each belong to one
	 * authority.
	 */
	public static ObjectID institutionUse
		= new ObjectID("1.2.410.200004.5.3.1.1", "기관용", "전산원");
	public static ObjectID corporateUse
		= new ObjectID("1.2.410.200004.5.3.1.2", "법인용", "전산원");
	public static ObjectID serverUse
		= new ObjectID("1.2.410.200004.5.3.1.3", "서버용", "전산원");
	public static ObjectID personalUse
		= new ObjectID("1.2.410.200004.5.3.1.4", "개인용", "전산원");
	public static ObjectID personalGeneralEsign
		= new ObjectID("1.2.410.200004.5.4.1.1", "개인(범용)", "한국전자인증");
}
