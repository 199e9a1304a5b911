package com.aldetor.jasverifier.pki.asn1;


/**
 * ASN.1 structure made of an algorithm identifier and an octet string payload.
 */
public class VirtualID implements ASN1Structure {
    
    // Attributes
    private AlgorithmID algorithmId;
    private byte [] payload;
    
    /**
     * Constructor
     */
    public VirtualID() {
        
    }
    
    /**
     * Constructor
     * @param algorithmId
     * @param payload 
     */
    public VirtualID(AlgorithmID algorithmId, byte[] payload) {
        this.algorithmId = algorithmId;
        // The array is stored as given, so later changes by the caller show through.
        this.payload = payload;
    }
    
    /**
     * Constructor
     * @param asn ASN.1 object
     * @throws ASN1Exception 
     */
    public VirtualID(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    /**
     * Decode an ASN.1 object into the instance
     * @param asn ASN.1 object
     * @throws ASN1Exception 
     */
    @Override
    public void decode(ASN1 asn) throws ASN1Exception {
        try {
            algorithmId = new AlgorithmID(asn.get(0));
            // The payload is read from inside the context-specific wrapper [0] at index 1, where
            // toASN1 puts it.
            payload = (byte[]) ((OctetString) ((ConSpec) asn.get(1)).
                get(0)
            ).
            getValue();
        } catch (Exception e) {
            // Any failure, such as a missing component or an unexpected type, is reported as
            // ASN1Exception, keeping only the cause's text.
            throw new ASN1Exception(e.toString());
        }
    }

    /**
     * Return an ASN.1 object corresponding to the instance
     * @return An ASN.1 object
     */
    @Override
    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        // Throws NullPointerException for an instance built with the no-arg constructor.
        seq.add(algorithmId.toASN1());
        seq.add(new ConSpec(0, new OctetString(payload)));
        return seq;
    }
    
    // Getters
    
    public AlgorithmID getAlgorithmId() {
        return algorithmId;
    }

    public byte[] getPayload() {
        return payload;
    }
    
    /**
     * Dump the payload to a string
     * @return A string
     */
    @Override
    public String toString() {
        return Pem.toHex(payload);
    }
    
}
