package com.aldetor.jasverifier.pki.asn1;

/**
 * Shared OID constants, each pairing a dotted identifier with a Korean display name.
 */
public class ObjectID extends ASN1
{
	//---------------------------------------------------------------------
	// names
	public static ObjectID title					= new ObjectID("2.5.4.12", "직위", "T");
	public static ObjectID surname					= new ObjectID("2.5.4.4", "성", "SN");
	public static ObjectID givenName				= new ObjectID("2.5.4.42", "이름");
	public static ObjectID initials					= new ObjectID("2.5.4.43", "이니셜");
	public static ObjectID generationQualifier		= new ObjectID("2.5.4.44", "세대 한정자");
	public static ObjectID uniqueIdentifier			= new ObjectID("2.5.4.45", "유일 식별자");
	public static ObjectID dnQualifier				= new ObjectID("2.5.4.46", "DN 한정자");
	/**
	 * Unlike the other name attributes, this identifier lies outside the 2.5.4 arc.
	 */
	public static ObjectID domainComponent			= new ObjectID("0.9.2342.19200300.100.1.25", "도메인 구성요소", "DC");

	//---------------------------------------------------------------------
	// pkcs7
	public static ObjectID pkcs7					= new ObjectID("1.2.840.113549.1.7", "PKCS#7");
	/**
	 * This identifier is the pkcs7 arc above with ".1" appended.
	 */
	public static ObjectID pkcs7Data				= new ObjectID("1.2.840.113549.1.7.1", "PKCS#7 data");
}
