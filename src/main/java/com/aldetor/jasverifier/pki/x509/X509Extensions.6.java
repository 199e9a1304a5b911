package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

/**
 * X509Extensions Class
 */
public class X509Extensions {
	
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
				e = asn.getElement(i);
				ObjectID name = (ObjectID)e.getElement(0);
				int elementsLength = e.size();
				
				if(elementsLength == 3)
				{
					critical = ((Boolean)e.getElement(1).getValue()).booleanValue();
				}
					
				// The encoded value is always the last element, so it is found the same way
				// whether the entry has two or three elements.
				byte value[] = (byte[])e.getElement(elementsLength -1).getValue();
				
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
	
}
