/*
 * Keeps an ordered list of GeneralName entries, filled by hand or decoded from ASN.1, and encodes
 * them back as a SEQUENCE in the same order.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.util.Enumeration;
import java.util.Vector;

public class GeneralNames implements ASN1Structure {
	
	private Vector names = new Vector();

	public GeneralNames() {
	}
	
	public GeneralNames(GeneralName name) {
		names.addElement(name);
	}

	public GeneralNames(ASN1 o) throws ASN1Exception {
		decode(o);
	}

	public void decode(ASN1 o) throws ASN1Exception {
		// A lone context-specific value is taken as one name, not a container; decoding appends,
		// so names already held stay.
		if(o.isType(ASN1Type.CONTEXT_SPECIFIC)) {
			GeneralName name = new GeneralName(o);
			names.addElement(name);
			return;
		}
		
		// Otherwise each child element becomes one name.
		for(int i = 0; i < o.size(); i++) {
			GeneralName name = new GeneralName(o.get(i));
			names.addElement(name);
		}
	}

	public void add(GeneralName name) {
		names.addElement(name);
	}
	
	public void clear() {
		names.removeAllElements();
	}
	
	public Enumeration elements() {
		return names.elements();
	}

	public ASN1 toASN1() {
		SEQUENCE o = new SEQUENCE();

		for(int i = 0; i < names.size(); i++)
			o.add(((GeneralName)names.elementAt(i)).toASN1());

		return o;
	}

	@Override
	public String toString() {
		StringBuffer o = new StringBuffer();

		for(int i = 0; i < names.size(); i++)
			o.append(names.elementAt(i) + "\n");
		// Empty lists skip trimming and yield an empty string.
		if(o.length() > 0)
			o.setLength(o.length() - 1); // remove last <new-line>
		return o.toString();
	}
}
