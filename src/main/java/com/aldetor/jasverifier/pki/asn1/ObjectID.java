package com.aldetor.jasverifier.pki.asn1;

import java.util.Hashtable;

public class ObjectID extends ASN1 {
	private String name;

	/**
	 * Static fields initialize in textual order, so both tables exist before any constant below is
	 * built.
	 */
	private static Hashtable byName = new Hashtable();
	private static Hashtable byOid = new Hashtable();

	/**
	 * Each constant takes a dotted OID, a display label and a short key.
	 */
	public static ObjectID commonName = new ObjectID("2.5.4.3", "일반명", "cn");
	public static ObjectID countryName = new ObjectID("2.5.4.6", "국가명", "c");
	public static ObjectID localityName = new ObjectID("2.5.4.7", "지역명", "L");
	public static ObjectID stateOrProvinceName = new ObjectID("2.5.4.8", "시도명", "ST");
	public static ObjectID streetAddress = new ObjectID("2.5.4.9", "세부주소", "STREET");
	public static ObjectID organizationName = new ObjectID("2.5.4.10", "기관명", "o");
	public static ObjectID organizationalUnitName = new ObjectID("2.5.4.11", "부서명", "ou");
}
