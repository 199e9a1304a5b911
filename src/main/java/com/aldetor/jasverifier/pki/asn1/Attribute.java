package com.aldetor.jasverifier.pki.asn1;

/**
 * Attribute objects.
 * An ASN.1 structure is like this:
 * {@code
 * Attribute ::= SEQUENCE {
 *      objectId        ObjectIdentifier,
 *      asns            SET OF ASN.1
 * }
 * }
 */
public class Attribute implements ASN1Structure {
    
    private ObjectID objectId;
    
    private ASN1[] asns;
    
    
    /** Construct an empty Attribute object. */
    public Attribute() {
    }
    
    /**
     * Construct by object ID and an array of ASN.1 objects.
     * @param id object ID
     * @param asns ASN.1 values
     */
    public Attribute(ObjectID id, ASN1[] asns) {
        this.objectId = id;
        // The array is kept as passed and getAsns returns it as is, so changes made by the caller
        // show up here.
        this.asns = asns;
    }
    
    /**
     * Construct by an ASN.1 object.
     * @param asn parsed ASN.1 object.
     * @throws ASN1Exception if parse error
     */
    public Attribute(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    /**
     * Parse an ASN.1 structure.
     * @param asn parsed ASN.1 object.
     * @throws ASN1Exception if parse error
     */
    public void decode(ASN1 asn) throws ASN1Exception {
        // Assumes element 0 is an ObjectID and element 1 is a SET. Any other shape throws
        // ClassCastException rather than ASN1Exception.
        objectId = (ObjectID)asn.get(0);
        SET setObj = (SET)asn.get(1);
        asns = new ASN1[setObj.size()];
        for (int i = 0; i < setObj.size(); i++) {
            asns[i] = setObj.get(i);
        }
    }

    /**
     * Get an ASN.1 structure.
     * @return ASN.1 structure object.
     */
    public ASN1 toASN1() {
        
        /* Construct the ASN.1 structure. */
        SEQUENCE seq = new SEQUENCE();
        seq.add(objectId);
        SET setObj = new SET();
        for (int i = 0; i < asns.length; i++) {
            setObj.add(asns[i]);
        }
        seq.add(setObj);
        
        return seq;
    }

    /**
     * Get the object ID. 
     * @return object ID
     */
    public ObjectID getObjectId() {
        return objectId;
    }
    
    /**
     * Get the ASN.1 data.
     * @return ASN.1 data array
     */
    public ASN1[] getAsns() {
        return asns;
    }

    /**
     * Compare whether it equales to the specified object.
     * @param obj specified object
     * @return equal or not.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Attribute))
            return false;
        Attribute attr = (Attribute)obj;
        if (!objectId.equals(attr.objectId))
            return false;
        if (asns.length != attr.asns.length)
            return false;
        for (int i = 0; i < asns.length; i++) {
            // Values are compared by position, so the same values in a different SET order make
            // the attributes unequal.
            if (!asns[i].equals(attr.asns[i]))
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(objectId.getID()).append(" = ");
        try {
            for (int i = 0; i < asns.length; i++) {
                // Values are appended with no separator between them.
                sb.append(new ASN1Info(asns[i]).toString());
            }
        } catch (ASN1Exception e) {
            // Wrapped as unchecked because toString cannot declare the checked ASN1Exception.
            throw new RuntimeException(e.toString());
        }
        return sb.toString();
    }
    
}
