package com.aldetor.jasverifier.pki.asn1;

/**
 * Identifies a unique instance of an algorithm.
 */
public class AlgorithmID implements ASN1Structure {
    // the common instances
    public static AlgorithmID SHA1 = new AlgorithmID("1.3.14.3.2.26", "SHA", "SHA");
    /**
     * SHA is the same instance as SHA1, so == treats them as equal.
     */
    public static AlgorithmID SHA = AlgorithmID.SHA1;
    public static AlgorithmID SHA256 = new AlgorithmID("2.16.840.1.101.3.4.2.1", "SHA-256", "SHA256");

    /**
     * Both the algorithm and its parameters start out null.
     */
    public AlgorithmID() {
        algorithm = null;
        parameters = null;
    }
}
