package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

/**
 * Class for X509 Extensions Collection
 *
 * X509Extensions  ::=  SEQUENCE SIZE (1..MAX) OF X509BasicExtension
 *
 * X509BasicExtension ::=  SEQUENCE {
 *      extnId            OBJECT IDENTIFIER,
 *      critical          BOOLEAN DEFAULT FALSE,
 *      extnValue         OCTET STRING
 *                        -- contains a DER encoding of a value
 *                        -- of the type registered for use with
 *                        -- the extnId object identifier value
 *      }
 */
public class X509Extensions
{
    /**
     * Creates a new X509Extensions object.
     */
    public X509Extensions(){}
    
    /**
     * Construct an X509Extensions object from an ASN.1 object.
     * @param extensions  the ASN.1 data.
     */
    public X509Extensions(ASN1 extensions)
        throws X509ExtensionException
    {
        this();
        decode(extensions);
    }

    /**
     * Stores the DER encoding of an extension, keyed by its object identifier,
     * in the critical or the basic collection.
     * @param extension the extension.
     * @return true if a value was already stored under that object identifier.
     */
    public boolean storeExtension(X509BasicExtension extension)
        throws X509ExtensionException
    {
        // The encoding happens before either collection is touched, so a failure here leaves both
        // collections unchanged.
        byte value[] =
            DERCoder.encode(extension.toASN1());
        if (extension.isCritical()) {
            // The extension goes into only one collection, chosen by its critical flag. An entry
            // stored earlier under the same identifier in the other collection stays there and
            // does not count as already stored.
            if (critical.put(
                extension.getObjectId(), value) != null) {
                return true;
            }
            else {
                return false;
            }
        } else {
            if (basic.put(
                extension.getObjectId(), value) != null) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Looks up the extension registered for the given object identifier.
     *
     * @param oid the extension object identifier.
     * @return the registered extension.
     */
    public static X509BasicExtension getBasicExtension(ObjectID oid)
    throws InstantiationException
    {
        // This cast fails if the class registered for this identifier is not an
        // X509BasicExtension. registerExtension accepts any class.
        return (X509BasicExtension)
            ExtensionRegistry.lookup(X509BasicExtension.class, oid, false);
    }

    /**
     * Registers the given class for the given extension object identifier.
     *
     * @param oid The ObjectID of the X509 Extension
     * @param cls the class.
     */
    public static void registerExtension(ObjectID oid, Class cls)
    {
        // This uses the same X509BasicExtension.class key that getBasicExtension looks up.
        ExtensionRegistry.register(X509BasicExtension.class, oid, cls);
    }

}
