package com.aldetor.jasverifier.pki.asn1;

/**
 * Object Identifier
 *
 */
public class ObjectID extends ASN1 {
    protected ObjectID()
    {
        super();
        this.type = ASN1Type.OBJECT_ID;

    }

    /**
     * @param value the object identifier
     */
    public ObjectID(String value)
    {
        // Chaining to the no-argument constructor makes every public constructor tag the object as
        // OBJECT_ID.
        this();

        this.value = value;

        // An identifier given without a name still gets entries, recorded as empty strings for
        // both name and description.
        this.names.put(value, "");
        this.descriptions.put(value, "");


    }

    /**
     * @param value the object identifier
     * @param name the name registered for the identifier
     */
    public ObjectID(String value, String name)
    {
        this();

        this.value = value;

        this.names.put(value, name);
        this.descriptions.put(value, "");


    }

    /**
     * @param value the object identifier
     * @param name the name registered for the identifier
     * @param description the description registered for the identifier
     */
    public ObjectID(String value, String name, String description)
    {
        this();

        this.value = value;

        this.names.put(value, name);
        this.descriptions.put(value, description);


    }


}
