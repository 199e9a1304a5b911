/*
 * Pairs an access method object identifier with a location name, and converts the pair to and from
 * a two-element ASN.1 SEQUENCE. Element 0 holds the method and element 1 the location, in both
 * directions.
 */
package com.aldetor.jasverifier.pki.asn1;

public class AccessDescription {

    private ObjectID accessMethod;
    private GeneralName accessLocation;

    public AccessDescription(ObjectID accessMethod, GeneralName accessLocation) {
        this.accessMethod = accessMethod;
        this.accessLocation = accessLocation;
    }

    public AccessDescription(ASN1 asn) throws ASN1Exception {
        // Only the outer type is checked here, not how many elements it holds.
        if (!asn.isType(ASN1Type.SEQUENCE)) {
            throw new ASN1Exception("No AccessDescription.");
        }
        // Element 0 must already be an ObjectID, or the cast throws ClassCastException rather than
        // ASN1Exception.
        this.accessMethod = (ObjectID) asn.get(0);
        this.accessLocation = new GeneralName(asn.get(1));
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(this.accessMethod);
        seq.add(this.accessLocation.toASN1());
        return seq;
    }

    public ObjectID getAccessMethod() {
        return this.accessMethod;
    }

    public GeneralName getAccessLocation() {
        return this.accessLocation;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Yields text such as "Access Method - name(id), Access Position - " followed by the
        // location's own string.
        sb.append(new StringBuilder().append("Access Method - ").append(this.accessMethod.getName()).append("(").append(this.accessMethod.getID()).append("), ").toString());
        sb.append(new StringBuilder().append("Access Position - ").append(this.accessLocation.toString()).toString());
        return sb.toString();
    }
}
