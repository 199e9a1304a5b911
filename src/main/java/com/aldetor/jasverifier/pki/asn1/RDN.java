/*
 * Holds a relative distinguished name as a set of AVAs keyed by their ObjectID type. It is built
 * empty, from one type/value pair, or by decoding an ASN1 node in which each child is read as an
 * AVA. Because entries are keyed by type, a later AVA of the same type replaces an earlier one.
 * toASN1 writes the AVAs back out as a SET, and hashCode is taken from the toString output.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.util.Enumeration;
import java.util.Hashtable;

public class RDN
    implements ASN1Structure {
    
    /**
     * Maps each ObjectID type to the AVA that carries it, so there is at most one AVA per type.
     */
    protected Hashtable entries;
    
    public RDN () {
        entries = new Hashtable();
    }
    
    public RDN (ObjectID type, Object value) {
        this();
        entries.put(type, new AVA(type, value));
    }
    
    public RDN (ASN1 node)
        throws ASN1Exception {
        
        this();
        decode(node);
    }
    
    public void decode(ASN1 node)
        throws ASN1Exception {
        AVA next;
        
        for (int i = 0; i < node.size(); i++) {
            next = new AVA(node.get(i));
            entries.put(next.getType(), next);
        }
    }
    
    public ASN1 toASN1() {
        SET root;
        Enumeration elements;
        
        root = new SET();
        // The SET follows Hashtable enumeration order, not the order in which AVAs were decoded or
        // added.
        elements = entries.elements();
        
        while (elements.hasMoreElements()) {
            root.add(((AVA)elements.nextElement()).toASN1());
        }
        
        return root;
    }
    
    public void add(ObjectID type, Object value) {
        entries.put(type, new AVA(type, value));
    }
    
    public void add(AVA value) {
        entries.put(value.getType(), value);
    }
    
    public AVA get(ObjectID type) {
        return (AVA)entries.get(type);
    }
    
    public AVA getFirst() {
        // First in enumeration order only; on an empty RDN, nextElement throws
        // NoSuchElementException.
        return (AVA)entries.elements().nextElement();
    }
    
    public Enumeration elements() {
        return entries.elements();
    }
    
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object other) {
        RDN otherRDN;
        Enumeration elements;
        ObjectID next;
        
        if (!(other instanceof RDN))
            return false;
        
        otherRDN = (RDN)other;
        
        // Checking sizes first lets a one-way key check below prove that both key sets match.
        if (entries.size() != otherRDN.entries.size())
            return false;
        
        elements = entries.keys();
        
        while (elements.hasMoreElements()) {
            next = (ObjectID)elements.nextElement();
            if (!otherRDN.entries.containsKey(next))
                return false;
            if (!entries.get(next).equals(otherRDN.entries.get(next)))
                return false;
        }
        
        return true;
    }
    
    @Override
    public String toString() {
        return toString(false);
    }
    
    public String toString(boolean vertical) {
        StringBuffer buffer;
        Enumeration elements;
        
        buffer = new StringBuffer();
        elements = entries.elements();
        
        while (elements.hasMoreElements()) {
            // Vertical output ends each AVA with a newline; otherwise the AVA strings are joined
            // with no separator.
            if (vertical)
                buffer.append(((AVA)elements.nextElement()).toString(vertical) + "\n");
            else
                buffer.append(((AVA)elements.nextElement()).toString(vertical));
        }
        
        return buffer.toString();
    }
}
