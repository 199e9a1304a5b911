package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.exts.ErrorExtension;

import java.util.Enumeration;
import java.util.Vector;

public class X509Extensions {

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
				list.addElement(createExtension(key));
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
				list.addElement(createExtension(key));
			} catch (X509ExtensionInitException e) {
				list.addElement(new ErrorExtension(key, false, e.getMessage()));
			}
		}
		return list.elements();
	}
	
	public boolean hasExtensions(){
		return !(criticalExtensions.isEmpty()&&nonCriticalExtensions.isEmpty());
	}
}
