package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;

/**
 * Class to handle SignerInfo ASN.1 structure.
 * 
 * RFC 2315
 * SignerInfo ::= SEQUENCE {
 *      version Version,
 *      issuerAndSerialNumber IssuerAndSerialNumber,
 *      digestAlgorithm DigestAlgorithmIdentifer,
 *      authenticatedAttributes
 *      		[0] IMPLICIT Attributes OPTIONAL,
 *   digestEncryptionAlgorithm DigestEncryptionAlgorithmIdentifier,
 *   encryptedDigest EncryptedDigest,
 *   unauthenticatedAttributes
 *      		[1] IMPLICIT Attributes OPTIONAL  
 * }
 *
 * DigestAlgorithmIdentifiers = AlgorithmIdentifier
 * DigestEncryptionAlgorithmIdentifier = AlgorithmIdentifier
 * EncryptedDigest = OCTET STRING
 */
public class SignerInfo implements ASN1Structure, ASN1Notifier {
    
	public void decode(ASN1 data) throws ASN1Exception {
 	   try {       
 			Object o = null;
 	        version = ((BigInteger) data.getChild(0).getValue()).intValue();
 	        issuer_info = new IssuerAndSerialNumber(data.getChild(1));
 	        digestAlg = new AlgorithmID(data.getChild(2));
			ASN1 unknown = data.getChild(3);
 			// offset of the following children, shifted by the optional authenticated attributes
 			int index = 0;
 	        // The [0] tag is IMPLICIT, so it hides the SET type; that type must be set on the
 	        // ConSpec before its value can be parsed as attributes.
 	        if (unknown.matchesTag(ASN1Type.CONTEXT_SPECIFIC)) {
 	            ((ConSpec)unknown).setImplicitType(ASN1Type.SET);
 	            auth_attr = (Attribute[])SEQUENCE.parse(
						(ASN1)unknown.getValue(), Attribute.class);
		 	    index++;
			}
 	        // With authenticated attributes present, index is 1, so digestEncryptionAlgorithm is
 	        // child 4 and encryptedDigest child 5; without them, children 3 and 4.
 	        digestEncAlg = new AlgorithmID(data.getChild(index + 3));
		 	encrypt_digest = (byte[])data.getChild(index + 4).getValue();

		 	// Unauthenticated attributes are optional and last, so any child after encryptedDigest
		 	// is read as them.
		 	if (index + 5 < data.size()) {
			    ConSpec unauth = (ConSpec) data.getChild(index + 5);
			    unauth.setImplicitType(ASN1Type.SET);
			    unauth_attr = (Attribute[])SEQUENCE.parse(
						(ASN1)unauth.getValue(), Attribute.class);
		 	}
 	    } catch (Exception e) {
 		// Any failure, such as a wrong cast or a missing child, becomes an ASN1Exception carrying
 		// only the original exception's text.
 		throw new ASN1Exception(e.toString());
 	    }
 	}

}
