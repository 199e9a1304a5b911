package com.aldetor.jasverifier.pki.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {

	static {
		// Tag numbers are the ASN.1 universal tag numbers, and the third argument holds the class
		// bits of the identifier octet, 0 for universal. UNKNOWN and CONTEXT_SPECIFIC both use tag
		// 0 and differ only in those bits.
		UNKNOWN = new ASN1Type(0, "UNKNOWN", 0);
		BOOLEAN = new ASN1Type(1, "BOOLEAN", 0);
		INTEGER = new ASN1Type(2, "INTEGER", 0);
		BIT_STRING = new ASN1Type(3, "BIT STRING", 0);
		OCTET_STRING = new ASN1Type(4, "OCTET STRING", 0);
		NULL = new ASN1Type(5, "NULL", 0);
		OBJECT_IDENTIFIER = new ASN1Type(6, "OBJECT IDENTIFIER", 0);
		ENUMERATED = new ASN1Type(10, "ENUMERATED", 0);
		SEQUENCE = new ASN1Type(16, "SEQUENCE", 0);
		SET = new ASN1Type(17, "SET", 0);
		UTF8_STRING = new ASN1Type(12, "UTF8String", 0);
		NUMERIC_STRING = new ASN1Type(18, "NumericString", 0);
		PRINTABLE_STRING = new ASN1Type(19, "PrintableString", 0);
		T61_STRING = new ASN1Type(20, "T61String", 0);
		IA5_STRING = new ASN1Type(22, "IA5String", 0);
		UTC_TIME = new ASN1Type(23, "UTCTime", 0);
		GENERALIZED_TIME = new ASN1Type(24, "GeneralizedTime", 0);
		VISIBLE_STRING = new ASN1Type(26, "VisibleString", 0);
		GENERAL_STRING = new ASN1Type(27, "GeneralString", 0);
		MS_STRING = new ASN1Type(28, "MSString", 0);
		UNI_STRING = new ASN1Type(30, "UNIString", 0);
		// 0x80 sets the context-specific class bits of the identifier octet.
		CONTEXT_SPECIFIC = new ASN1Type(0, "CONTEXT-SPECIFIC", 0x80);

		ASN1_CLASS = ASN1.class;

		// Each type object must be constructed before it is registered, so these calls stay after
		// the constructions above. In BOOLEAN.class, SEQUENCE.class and the like, the name denotes
		// a class, not the constant of the same name.
		registerClass(BIT_STRING, BitString.class);
		registerClass(BOOLEAN, BOOLEAN.class);
		registerClass(OBJECT_IDENTIFIER, ObjectID.class);
		registerClass(ENUMERATED, ENUMERATED.class);
		registerClass(IA5_STRING, IA5String.class);
		registerClass(INTEGER, INTEGER.class);
		registerClass(NULL, NULL.class);
		registerClass(OCTET_STRING, OctetString.class);
		registerClass(NUMERIC_STRING, NumericString.class);
		registerClass(PRINTABLE_STRING, PrintableString.class);
		registerClass(UTF8_STRING, UTF8String.class);
		registerClass(MS_STRING, MSString.class);
		registerClass(T61_STRING, T61String.class);
		registerClass(GENERAL_STRING, GeneralString.class);
		registerClass(UNI_STRING, UNIString.class);
		registerClass(UTC_TIME, UTCTime.class);
		registerClass(GENERALIZED_TIME, GeneralizedTime.class);
		registerClass(VISIBLE_STRING, VisibleString.class);
		registerClass(SEQUENCE, SEQUENCE.class);
		registerClass(SET, SET.class);
		registerClass(CONTEXT_SPECIFIC, ConSpec.class);
		registerClass(UNKNOWN, UNKNOWN.class);
	}

}
