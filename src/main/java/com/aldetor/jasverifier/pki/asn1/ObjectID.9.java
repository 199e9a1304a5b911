package com.aldetor.jasverifier.pki.asn1;

/**
 * Each constant pairs a dotted object identifier with a display label and an issuer label;
 * constants sharing an arc also share the issuer label.
 */
public class ObjectID extends ASN1 {

	public static ObjectID corporateBankingRestricted = new ObjectID(
			"1.2.410.200005.1.1.6.1", "기업뱅킹(용도제한)", "금융결제원");
	public static ObjectID E_CIVIL_PERSONAL_RESTRICTED = new ObjectID(
			"1.2.410.200005.1.1.6.2", "신용카드개인(용도제한)", "금융결제원");
	public static ObjectID corporateBusinessGeneral = new ObjectID(
			"1.2.410.200005.1.1.6.3", "조달청원클릭법인(용도제한)", "금융결제원");

	/**
	 * Constants under this arc take a different issuer label from the arc above.
	 */
	public static ObjectID personalBusinessRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.1", "개인업무(용도제한)", "한국증권전산");
	public static ObjectID personalServerRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.2", "개인서버(용도제한)", "한국증권전산");
	public static ObjectID corporateBusinessRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.3", "법인업무(용도제한)", "한국증권전산");
	public static ObjectID corporateServerRestricted = new ObjectID(
			"1.2.410.200004.5.1.1.4", "법인서버(용도제한)", "한국증권전산");

	public static ObjectID personalBusinessGeneral = new ObjectID(
			"1.2.410.200004.5.1.1.5", "개인업무(범용)", "한국증권전산");

}
