package com.aldetor.jasverifier.pki.asn1;

/**
 * AttributeTypeAndValue: SEQUENCE { type OBJECT IDENTIFIER, value ANY DEFINED BY type }.
 */
public class AVA implements ASN1Structure {
    private ObjectID type;
    /** The value: an ASN1 element, or an object whose text is written as a UTF8String. */
    private Object value;

    public AVA(ObjectID type, Object value) {
        this.type = type;
        this.value = value;
    }

    public AVA(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        type = (ObjectID) asn.get(0);
        value = asn.get(1);
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(type);
        seq.add(value instanceof ASN1 ? (ASN1) value : new UTF8String(value.toString()));
        return seq;
    }

    public ObjectID getType() {
        return type;
    }

    public Object getValue() {
        return value instanceof ASN1 ? ((ASN1) value).getValue() : value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AVA)) {
            return false;
        }
        AVA other = (AVA) o;
        return type.equals(other.type) && getValue().equals(other.getValue());
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * @param vertical true for the type's display name, false for its short key
     */
    public String toString(boolean vertical) {
        return (vertical ? type.getName() : type.getDescription()) + "=" + getValue();
    }
}
