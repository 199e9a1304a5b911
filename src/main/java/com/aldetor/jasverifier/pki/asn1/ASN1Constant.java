/*
 * ASN.1 identifier-octet constants: tag classes, universal tag numbers and the constructed flag,
 * which combine bitwise into one tag byte.
 */
package com.aldetor.jasverifier.pki.asn1;

public interface ASN1Constant
{
    int UNIVERSAL = 0;

    /**
     * Class values sit in the top two bits of the identifier octet, so they OR cleanly with a tag
     * number.
     */
    int APPLICATION = 64;
    int CONTEXT_SPECIFIC = 128;
    int PRIVATE = 192;
    /**
     * Shares value 0 with UNIVERSAL but is a tag number, not a class.
     */
    int END_OF_CONTENTS = 0;
    int BOOLEAN = 1;

    int INTEGER = 2;

    int BIT_STRING = 3;
    int OCTET_STRING = 4;
    int NULL = 5;
    int OBJECT_IDENTIFIER = 6;
    int ENUMERATED = 10;

    int UTF8_STRING = 12;

    int SEQUENCE = 16;
    int SET = 17;
    int NUMERIC_STRING = 18;
    int PRINTABLE_STRING = 19;
    int T61_STRING = 20;
    int IA5_STRING = 22;
    int UTC_TIME = 23;
    int GENERALIZED_TIME = 24;
    int VISIBLE_STRING = 26;
    int GENERAL_STRING = 27;
    int UNIVERSAL_STRING = 28;
    int BMP_STRING = 30;
    /**
     * Bit 0x20, so SEQUENCE | CONSTRUCTED gives 48, the usual encoded sequence tag.
     */
    int CONSTRUCTED = 32;
}
