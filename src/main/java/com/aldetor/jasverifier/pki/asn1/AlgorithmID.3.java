package com.aldetor.jasverifier.pki.asn1;

/**
 * Each constant holds a dotted OID, a readable name and a third string; for the block ciphers the
 * third follows the "algorithm/mode/padding" form, e.g. "DESede/CBC/PKCS5Padding".
 */
public class AlgorithmID  implements ASN1Structure {

    // 1.2.840.113549.1.5.13
    public static AlgorithmID PBES2 = new AlgorithmID
    (      "1.2.840.113549.1.5.13",
            "PBES2",
            "PBES2WithSHAAndSEED"
    );

    /** PBKDF SHA의 [12] 포멧 알고리즘 **/
    // 1.2.840.113549.1.12.1.3
    public static AlgorithmID PBE_WITH_SHA_AND_3KEY_TRIPLE_DES_CBC = new AlgorithmID
    (      "1.2.840.113549.1.12.1.3",
            "PBEwithSHAand3KeyTripleDES-CBC",
            "PBEWithSHAAnd3DES"
    );

    public static AlgorithmID RSA_ENCRYPTION = new AlgorithmID
    (      "2.5.8.1.1",
            "RSA",
            "RSA"
    );

    public static AlgorithmID RC4_ALGORITHM = new AlgorithmID
            (      "1.2.840.113549.3.4",
                    "RC4",
                    "RC4/ECB/PKCS5Padding"
            );

    public static AlgorithmID DES_EDE3_CBC = new AlgorithmID
    (      "1.2.840.113549.3.7",
            "DES-EDE3-CBC",
            "DESede/CBC/PKCS5Padding"
    );

    public static AlgorithmID DES_CBC = new AlgorithmID
    (      "1.3.14.3.2.7",
            "DES-CBC",
            "DES/CBC/PKCS5Padding"
    );


    /**
     * SEED and HAS160 sit under the 1.2.410 arc, not the 1.2.840.113549 arc the other entries use.
     */
    public static AlgorithmID SEED_CBC = new AlgorithmID
    (      "1.2.410.200004.1.4",
            "SEED-CBC",
            "SEED/CBC/PKCS5Padding"
    );

    public static AlgorithmID HAS160 = new AlgorithmID
    (      "1.2.410.200004.1.2",
            "HAS160",
            "HAS160"
    );

    public static AlgorithmID MD5 = new AlgorithmID
    (      "1.2.840.113549.2.5",
            "MD5",
            "MD5"
    );
}
