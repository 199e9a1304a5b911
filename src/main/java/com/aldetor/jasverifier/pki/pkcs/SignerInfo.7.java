package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;

/**
 * Encodes a signer as a SEQUENCE. Some OctetString values are left to this object as notifier: id
 * 1 for an added contentType attribute value, id 2 for the octet string that follows the signature
 * algorithm.
 */
public class SignerInfo implements

    /**
     * ASN.1 data object representation
     */
    ASN1Structure,

    /**
     * ASN.1 encoder notifier interface
     */
    ASN1Notifier

{
    //===================================================================
    /**
     * ASN.1 data object representation
     * 
     * @return ASN.1 data object
     * @throws ASN1Exception if the encoding fails
     */
    public ASN1 toASN1 () throws ASN1Exception
    {
        // Create structure
        SEQUENCE          sequence = new SEQUENCE ();

        // Any exception raised here, including a NullPointerException from a null
        // signerIdentifier, digestAlgorithm or signature, is rethrown as an ASN1Exception. Null or
        // empty attributes omit [0] entirely. Non-null unsignedAttributes always yield [1], even
        // an empty SET.
        try
        {
            // Add version
            sequence.add (new INTEGER (version));

            // Add signer identifier
            sequence.add (signerIdentifier.toASN1Object ());

            // Add digest algorithm
            sequence.add (digestAlgorithm.toASN1 ());

            // Add authenticated attributes
            if (attributes != null && attributes.length > 0)
            {
                // Make sure a contentType attribute is present, adding one
                // if it is missing

                // Create data content attribute as an OCTETSTRING
                OctetString       octets = new OctetString ();
                {
                    // Search for attribute
                    boolean           found = false;

                    // Search all attributes
                    for (int i = 0, l = attributes.length; i < l; i++)
                    {
                        // Check if the type is the data content type
                        if (attributes[i].getType ().equals
                                (ObjectID.contentTypeAttribute))
                        {
                            // Set found flag
                            found = true;

                            // Only presence is checked, so duplicate contentType attributes are
                            // kept as they are.
                            break;
                        }
                    }

                    // Check if attribute was not found
                    if (!found)
                    {
                        // Keep old length
                        int oldLength = attributes.length;

                        // Bind the octet string value to this notifier
                        octets.init (this, 1);

                        // Resize the attributes list to contain the
                        // contentType attribute
                        attributes = (Attribute[]) ArrayUtil.add (attributes, oldLength + 1);
                        // This replaces the attributes field itself, so the added contentType
                        // stays for later calls. A second toASN1 then finds it and does not append
                        // another.
                        attributes[oldLength] = new Attribute
                                (ObjectID.contentTypeAttribute, new ASN1[]
                            {
                                octets

                            });
                    }

                    // Construct the SET
                    SET               set = new SET (attributes);

                    // Add the set to the attributes
                    sequence.add (new ConSpec (0, set, true));
                }
            }

            // Add signature
            sequence.add (signature.toASN1 ());

            {
                // Simple Octet String
                OctetString       octets = new OctetString ();

                // Bind the octet string value to this notifier
                octets.init (this, 2);

                // Add the octet string
                sequence.add (octets);
            }

            // Check if we have unsigned attributes
            if (unsignedAttributes != null)
            {
                // Construct the set
                SET               set = new SET (unsignedAttributes);

                // Add them to the attribute set
                sequence.add (new ConSpec (1, set, true));
            }

            // Return constructed sequence
            return sequence;
        }
        catch (Exception ex)
        {
            // Only the message text survives; the original exception is not attached as a cause.
            throw new ASN1Exception (ex.toString ());
        }
    }


}
