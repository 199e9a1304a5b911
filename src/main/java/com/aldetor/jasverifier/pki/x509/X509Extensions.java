package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.BOOLEAN;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.exts.*;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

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
 *
 * Holds lookup tables of X.509 extensions and the shared extension registry.
 * X.509 인증서의 extensions 필드를 나타내는 data structure이다.
 * 이를 이용하여
 * ASN.1 SEQUENCE로 변환할 수 있다.
 */
public class X509Extensions {
	/**
	 * Hashtable throws on null keys or values.
	 */
	private Hashtable extensionsByObjectId = new Hashtable<>(20);
	private Hashtable extensionsByName = new Hashtable<>(20);
	/**
	 * Static, so every instance shares this one registry.
	 */
	private static ExtensionRegister registry = new ExtensionRegister();

	/**
	 * DER encodings of the extension values (ObjectID to byte[]), by criticality.
	 */
	private Hashtable criticalExtensions = new Hashtable();
	private Hashtable nonCriticalExtensions = new Hashtable();

	static {
		Class[] known = { AuthorityInfoAccess.class, AuthorityKeyID.class, BasicConstraints.class,
				CertificatePolicies.class, CRLDistributionPoints.class, CRLNumber.class, ExtendedKeyUsage.class,
				IssuerAltName.class, KeyUsage.class, NameConstraints.class, PolicyConstraints.class,
				PolicyMappings.class, ReasonCode.class, SubjectAltName.class, SubjectKeyID.class };
		for (int i = 0; i < known.length; i++) {
			try {
				registerExtension(((X509BasicExtension) known[i].newInstance()).getObjectID(), known[i]);
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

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
        readExtensions(extensions);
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
            DERCoder.encodeToBytes(extension.toASN1());
        if (extension.isCritical()) {
            // The extension goes into only one collection, chosen by its critical flag. An entry
            // stored earlier under the same identifier in the other collection stays there and
            // does not count as already stored.
            if (criticalExtensions.put(
                extension.getObjectID(), value) != null) {
                return true;
            }
            else {
                return false;
            }
        } else {
            if (nonCriticalExtensions.put(
                extension.getObjectID(), value) != null) {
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
            registry.getInstance(X509BasicExtension.class, oid, false);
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
        registry.register(X509BasicExtension.class, oid, cls);
    }


	public boolean removeExtension (ObjectID id){
		// Tries the critical set first, then the non-critical one; true if either held the id.
		if (criticalExtensions.remove(id)==null){
			return nonCriticalExtensions.remove(id)==null?false:true;
		}
		return true;
	}
	
	public void clear (){
		criticalExtensions.clear();
		nonCriticalExtensions.clear();
	}
	
	// Extensions that fail to initialise are returned as ErrorExtension entries
	public  Enumeration getExtensions (){
		// Critical extensions are listed first, then non-critical ones.
		Vector list = new Vector();
		
		Enumeration keys = criticalExtensions.keys();
		while (keys.hasMoreElements()) {
			ObjectID key = (ObjectID) keys.nextElement();
			try {
				list.addElement(getExtension(key));
			} catch (X509ExtensionInitException e) {
				// Passing true keeps a failed extension marked critical, so callers still see its
				// criticality.
				list.addElement(new ErrorExtension(key, true, e.getMessage()));
			}
		}
		
		keys = nonCriticalExtensions.keys();
		while (keys.hasMoreElements()) {
			ObjectID key = (ObjectID) keys.nextElement();
			try {
				list.addElement(getExtension(key));
			} catch (X509ExtensionInitException e) {
				list.addElement(new ErrorExtension(key, false, e.getMessage()));
			}
		}
		return list.elements();
	}
	
	public boolean hasExtensions(){
		return !(criticalExtensions.isEmpty()&&nonCriticalExtensions.isEmpty());
	}


    /**
     * Returns the number of extensions present.
     */
    public int size() {
        // This adds the two map sizes, so an ID held in both maps is counted twice.
        return criticalExtensions.size() + nonCriticalExtensions.size();
    }

    /**
     * Returns the extension instance for a given object ID.
     * @param id Object ID.
     * @return Extension instance, which will be <CODE>null</CODE> if no object
     *         for provided ID exists.
     */
    public X509BasicExtension getExtension(ObjectID id) throws X509ExtensionInitException {
        byte[] extdata;
        boolean critical = true;
        // Try to get critical extension first
        extdata = (byte[])criticalExtensions.get(id);
        if (extdata == null) {
            // Try to get non-critical extension next
            extdata = (byte[])nonCriticalExtensions.get(id);
            if (extdata == null)
                // Well, not an extension...
                return null;
            critical = false;
        }
        X509BasicExtension result;
        // An ID with no matching class still yields an UnknownExtension; null is returned only
        // when neither map holds the ID.
        try {
            // Try to create extension instance
            result = getBasicExtension(id);
        } catch (InstantiationException e) {
            // Fall back to an unknown extension
            result = new UnknownExtension(id);
        }
        // Initialize created extension
        result.initialize(critical);
        // Now, build ASN.1 tree out of data
        ASN1 asn1;
        try {
            asn1 = DERCoder.decode(extdata);
            // And finally decode
            result.decode(asn1);
        } catch (ASN1Exception e) {
            // Parse and decode failures both surface as one exception type carrying the ID and its
            // origin.
            throw new X509ExtensionInitException(id, critical, e.toString());
        } catch (X509ExtensionException e) {
            throw new X509ExtensionInitException(id, critical, e.toString());
        }
        // Return result to user
        return result;
    }


    /**
     * Checks if the X.509 Extension contains an unknown extension marked as critical
     *
     * @return true if an unknown extension is marked as a critical extension
     */
    public boolean hasUnsupportedCriticalExtension() {
        try {
            for (Enumeration keys = criticalExtensions.keys(); keys.hasMoreElements(); ) {
                Object oid = keys.nextElement();
                X509BasicExtension extension = this.getExtension((ObjectID) oid);
                if (extension instanceof UnknownExtension)
                    return true;
            }
            return false;
        } catch (X509ExtensionException e) {
            // Any critical extension that fails to decode counts as unsupported, so the check
            // returns true.
            return true;
        }
    }

    /**
     * Get the value of a certificate extension by oid.
     */
    public byte[] getExtensionValue(String oid) {
        // Critical extensions are searched first, so their value wins if an oid is in both tables;
        // null means neither holds it.
        Object ret = criticalExtensions.get(new ObjectID(oid));
        if (ret != null)
            return (byte[]) ret;
        ret = nonCriticalExtensions.get(new ObjectID(oid));
        if (ret != null)
            return (byte[]) ret;
        return null;
    }

	
	/**
	 * Splits the extension sequence into critical and non-critical extensions.
	 * Each entry holds the extension id, an optional critical flag and the encoded value.
	 */
	protected void readExtensions(ASN1 asn) throws X509ExtensionException
	{
		boolean critical;
		ASN1 e;
		
		try
		{	
			for (int i = 0; i < asn.size(); i++)
			{
				// Reset for each entry, because an entry without the flag counts as non-critical.
				critical = false;
				e = asn.get(i);
				ObjectID name = (ObjectID)e.get(0);
				int elementsLength = e.size();
				
				if(elementsLength == 3)
				{
					critical = ((Boolean)e.get(1).getValue()).booleanValue();
				}
					
				// The encoded value is always the last element, so it is found the same way
				// whether the entry has two or three elements.
				byte value[] = (byte[])e.get(elementsLength -1).getValue();
				
				if (critical)
				{
					criticalExtensions.put(name, value);
				}
				else
				{
					nonCriticalExtensions.put(name, value);
				}
			}
		}
		catch (ASN1Exception ae) { throw new X509ExtensionException(ae.getMessage()); }
	}


	/**
	 * X509Extensions 데이터 구조를 나타내는 ASN.1 SEQUENCE 구조를 만든다.
	 */
	public ASN1 toSequence()
			throws X509ExtensionException {
		SEQUENCE seqExts = new SEQUENCE();
		
		// 각각의 중요(critical) 확장 필드를 SEQUENCE로 변환하여 추가한다.
		Enumeration<?> keys = this.criticalExtensions.keys();
		while (keys.hasMoreElements()) {
			SEQUENCE seqExt = new SEQUENCE();
			ObjectID objID = (ObjectID) keys.nextElement();	// object ID
			seqExt.add(objID);
			// Every extension of this table is critical, so it carries the flag set to true.
			seqExt.add(new BOOLEAN(true));					// critical flag
			byte[] content = (byte[]) this.criticalExtensions.get(objID);
			// A null value aborts the whole conversion, and the partly built SEQUENCE is
			// discarded.
			if (content == null) {
				throw new X509ExtensionException("확장필드의 값이 null입니다.");
			}
			seqExt.add(new OctetString(content));
			seqExts.add(seqExt);
		}
		
		// 각각의 비중요 확장 필드를 SEQUENCE로 변환하여 추가한다.
		keys = this.nonCriticalExtensions.keys();
		while (keys.hasMoreElements()) {
			// Non-critical extensions get no BOOLEAN, so each holds only the OID and value, which
			// X.509 reads as non-critical by its DEFAULT FALSE rule.
			SEQUENCE seqExt = new SEQUENCE();
			ObjectID objID = (ObjectID) keys.nextElement();	// object ID
			seqExt.add(objID);
			byte[] content = (byte[]) this.nonCriticalExtensions.get(objID);
			if (content == null) {
				throw new X509ExtensionException("확장필드의 값이 null입니다.");
			}
			seqExt.add(new OctetString(content));
			seqExts.add(seqExt);
		}
		return seqExts;
	}

	/**
	 * 확장필드의 상세 내용을 바라보기 좋은 형태로 변환하여 반환한다.
	 */
	@Override
	public String toString() {
		StringBuffer bfExts = new StringBuffer();
		int fidx = 1;
		X509BasicExtension ext;
		// Numbering starts at 1 and advances in the loop update.
		for (Enumeration<?> e = this.getExtensions(); e.hasMoreElements(); fidx++) {
			ext = (X509BasicExtension) e.nextElement();
			bfExts.append("확장필드 #"+fidx+"    ");
			if (ext.isCritical())
				bfExts.append("CRITICAL        ");
			else
				bfExts.append("NON-CRITICAL    ");
			String name = ext.getName();
			// A null or blank name is reported as unknown, but the extension's text is still
			// appended.
			if (name == null || name.trim().length() == 0) {
				bfExts.append("알 수 없는 확장필드입니다.");
			} else {
				bfExts.append(name+"=");
			}
			bfExts.append(ext +"\n");			
		}
		return bfExts.toString();
	}
}
