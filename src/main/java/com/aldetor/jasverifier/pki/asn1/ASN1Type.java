package com.aldetor.jasverifier.pki.asn1;

/**
 * This class represents the data-type of an ASN.1 object.
 * Every element of each tuple corresponds to the attributes of an ASN.1 data-type.
 * This representation follows the recommendations described in Section 8 - Basic encoding
 * rules of X.690 .
 * <p>There exists a register of instances maintained internally.
 */
public class ASN1Type implements Cloneable, ASN1Constant {

    /**
     * Each constant is one instance shared by every user of the class, so any state it holds is
     * seen everywhere. They hide the int tag numbers of ASN1Constant.
     */
    public static final ASN1Type UNKNOWN;
    public static final ASN1Type BOOLEAN;
    public static final ASN1Type INTEGER;
    public static final ASN1Type BIT_STRING;
    public static final ASN1Type OCTET_STRING;
    public static final ASN1Type NULL;
    public static final ASN1Type OBJECT_IDENTIFIER;
    public static final ASN1Type ENUMERATED;
    public static final ASN1Type SEQUENCE;
    public static final ASN1Type SET;
    public static final ASN1Type UTF8_STRING;
    public static final ASN1Type NUMERIC_STRING;
    public static final ASN1Type PRINTABLE_STRING;
    public static final ASN1Type T61_STRING;
    public static final ASN1Type IA5_STRING;
    public static final ASN1Type UTC_TIME;
    public static final ASN1Type GENERALIZED_TIME;
    public static final ASN1Type VISIBLE_STRING;
    public static final ASN1Type GENERAL_STRING;
    public static final ASN1Type UNIVERSAL_STRING;
    public static final ASN1Type BMP_STRING;
    /**
     * In X.690 identifier octets, 128 sets bits 8 and 7 to 10, which marks the context-specific
     * tag class.
     */
    public static final ASN1Type CONTEXT_SPECIFIC;

    static final Class ASN1_CLASS;

    /**
     * Static fields initialize in textual order, so this register exists before the static block
     * below registers the implementations.
     */
    private static final ASN1Register REGISTER = new ASN1Register();

    /**
     * This represents the tag class as defined in the ASN.1 specifications.
     */
    protected int tagClass;

    /**
     * This represents the tag number as defined in the ASN.1 specifications.
     */
    protected int tagNumber;

    /**
     * The name assigned to this combination of class, tag pair.
     */
    protected String name;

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
		UNIVERSAL_STRING = new ASN1Type(28, "UniversalString", 0);
		BMP_STRING = new ASN1Type(30, "BMPString", 0);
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
		registerClass(UNIVERSAL_STRING, UniversalString.class);
		registerClass(T61_STRING, T61String.class);
		registerClass(GENERAL_STRING, GeneralString.class);
		registerClass(BMP_STRING, BMPString.class);
		registerClass(UTC_TIME, UTCTime.class);
		registerClass(GENERALIZED_TIME, GeneralizedTime.class);
		registerClass(VISIBLE_STRING, VisibleString.class);
		registerClass(SEQUENCE, SEQUENCE.class);
		registerClass(SET, SET.class);
		registerClass(CONTEXT_SPECIFIC, ConSpec.class);
		registerClass(UNKNOWN, UNKNOWN.class);
	}

    /**
     * Stores tag number, name and tag class unchanged; none of them is checked.
     */
    public ASN1Type(int tagNumber, String name, int tagClass) {
        this.tagNumber = tagNumber;
        this.name = name;
        this.tagClass = tagClass;
    }

    static void registerClass(ASN1Type type, Class implClass) {
        REGISTER.register(ASN1_CLASS, type, implClass);
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return tagNumber;
    }

    public int getClassBits() {
        return tagClass;
    }

    /**
     * Builds an empty ASN1 of the given type; a null type falls back to UNKNOWN.
     */
    static ASN1 create(ASN1Type type)
            throws InstantiationException {
        if (type == null) {
            type = UNKNOWN;
        }
        ASN1 asn;
        // Context-specific tags are built from a shared type and take over the requested tag number.
        if (type.tagClass == ASN1Constant.CONTEXT_SPECIFIC) {
            asn = (ASN1) REGISTER.getInstance(ASN1_CLASS,
                    CONTEXT_SPECIFIC,
                    false);
            // Only the tag number is carried over from the requested type here.
            asn.type.tagNumber = type.tagNumber;
        } else {
            asn = (ASN1) REGISTER.getInstance(ASN1_CLASS,
                    type, false);
        }
        return asn;
    }

    static ASN1 create(ASN1Type type,
            Object value) throws InstantiationException {
        ASN1 asn = create(type);
        asn.setValue(value);
        return asn;
    }

	/**
	 * Types are the registry's keys, so two types with the same number and class are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ASN1Type)) {
			return false;
		}
		ASN1Type other = (ASN1Type) o;
		return this.tagNumber == other.tagNumber && this.tagClass == other.tagClass;
	}

	@Override
	public int hashCode() {
		// Class goes in the high byte, tag number in the low bits; CONTEXT-SPECIFIC 0 gives 128 <<
		// 24, which is negative as an int.
		return (this.tagNumber | (this.tagClass << 24));
	}
	
	/**
	 * 이 객체의 복사본을 생성하여 반환한다.
	 */
	@Override
	public Object clone() {
		return new ASN1Type(this.tagNumber, this.name, this.tagClass);
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("ASN.1 ");
		
		if(this.tagClass == APPLICATION) {
			buf.append("APPLICATION");
		} else if(this.tagClass == ASN1Constant.CONTEXT_SPECIFIC) {
			buf.append("CONTEXT-SPECIFIC");
		} else if(this.tagClass == PRIVATE) {
			buf.append("PRIVATE");
		} else {
			buf.append("UNIVERSAL");
		}
		buf.append(" 클래스 [타입명 = " + this.name + " | 태그 번호 = " + this.tagNumber + "]");
		
		return buf.toString();
	}

	private static Class loadClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
