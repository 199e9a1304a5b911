package com.aldetor.jasverifier.pki.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {

	/**
	 * Each constant is one instance shared by every user of the class, so any state it holds is
	 * seen everywhere.
	 */
	public static final ASN1Type TYPE_1;
	public static final ASN1Type TYPE_2;
	public static final ASN1Type TYPE_3;
	public static final ASN1Type TYPE_4;
	public static final ASN1Type TYPE_5;
	public static final ASN1Type TYPE_6;
	public static final ASN1Type TYPE_7;
	public static final ASN1Type TYPE_8;
	public static final ASN1Type TYPE_9;
	public static final ASN1Type TYPE_10;
	public static final ASN1Type TYPE_11;
	public static final ASN1Type TYPE_12;
	public static final ASN1Type TYPE_13;
	public static final ASN1Type TYPE_14;
	public static final ASN1Type TYPE_15;

}
