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
     * Blank static finals must each be assigned exactly once in a static initializer.
     */
    public static final ASN1Type UNIVERSAL_1;
    public static final ASN1Type UNIVERSAL_2;
    public static final ASN1Type UNIVERSAL_3;
    public static final ASN1Type UNIVERSAL_4;
    public static final ASN1Type UNIVERSAL_5;
    /**
     * In X.690 identifier octets, 128 sets bits 8 and 7 to 10, which marks the context-specific
     * tag class.
     */
    public static final ASN1Type CONTEXT_SPECIFIC = new ASN1Type(128,
            "CONTEXT-SPECIFIC", 128);
    private static final ASN1Type UNIVERSAL_7;

    private static final Class CLASS_REF;

    /**
     * Static fields initialize in textual order, so CONTEXT_SPECIFIC is constructed before this
     * register exists.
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

}
