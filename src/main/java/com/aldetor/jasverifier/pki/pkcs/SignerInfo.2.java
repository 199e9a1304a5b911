package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;

/**
 * This class represents a Signer Info structure.
 */

/// <summary>
/// SignerInfo ::= SEQUENCE {
///       version Version,
///       issuerAndSerialNumber IssuerAndSerialNumber,
///       digestAlgorithm DigestAlgorithmIdentifier,
///       authenticatedAttributes [0] IMPLICIT Attributes OPTIONAL,
///       digestEncryptionAlgorithm DigestEncryptionAlgorithmIdentifier,
///       encryptedDigest EncryptedDigest,
///       unauthenticatedAttributes [1] IMPLICIT Attributes OPTIONAL }
/// </summary>

public class SignerInfo implements ASN1Structure,
        ASN1Notifier {

    private Attribute[] attributes;
    private AlgorithmID digestEncryptionAlgorithm;

    private Attribute[] signedAttributes;
    private PrivateKey privateKey;
    private boolean verified = false;


    public SignerInfo() {
        // Version 1 is the PKCS #7 value for a signer identified by issuerAndSerialNumber, as in
        // the structure above.
        version = 1;
        // Both algorithm fields start from the library-wide defaults, so neither is null on a new
        // instance.
        digestAlgorithm = AlgorithmID.defaultDigestAlgorithm;
        digestEncryptionAlgorithm = AlgorithmID.defaultDigestEncryptionAlgorithm;
    }

}
