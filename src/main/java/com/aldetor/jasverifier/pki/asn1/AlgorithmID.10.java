package com.aldetor.jasverifier.pki.asn1;

public class AlgorithmID implements ASN1Structure
{
 // Methods
    @Override
    public Object clone()
    {
       AlgorithmID algorithmID = new AlgorithmID();

       // Shallow copy: the clone shares these parameters and algorithm objects with the original,
       // so mutating one affects both.
       algorithmID.parameters = parameters;
       algorithmID.algorithm = algorithm;

       return algorithmID;
    }
    /**
     * Gets the value of the object identifier field.
     *
     * @return A <code>ObjectID</code> object containing the object identifier field.
     */
    public ObjectID getObjectId()
    {
        return algorithm;
    
    }    public String getAlgorithmName(){
        
        return algorithm.getName();
    }
}
