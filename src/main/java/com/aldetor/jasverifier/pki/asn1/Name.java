/*
 * Holds a distinguished name as an ordered list of RDNs, decoded from or encoded to a SEQUENCE.
 * Equality, hashing and text all go through getName, which DER-encodes the list and lets
 * X500Principal render it. Two names are therefore equal when their rendered RFC 2253 strings
 * match.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.util.Vector;

import javax.security.auth.x500.X500Principal;

/**
 * A distinguished name: SEQUENCE OF RDN.
 */
public class Name implements ASN1Structure, java.security.Principal {
    private Vector rdns = new Vector();

    public Name() {
    }

    public Name(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        for (int i = 0; i < asn.size(); i++) {
            // decode appends to the list, so decoding into a Name that already holds RDNs keeps
            // the old ones in front.
            rdns.addElement(new RDN(asn.get(i)));
        }
    }

    public void add(RDN rdn) {
        rdns.addElement(rdn);
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        for (int i = 0; i < rdns.size(); i++) {
            seq.add(((RDN) rdns.elementAt(i)).toASN1());
        }
        return seq;
    }

    /**
     * @return the name in RFC 2253 form, "CN=...,O=...,C=..."
     */
    public String getName() {
        // Each call re-encodes the whole name. X500Principal throws IllegalArgumentException if
        // the bytes do not form a valid name.
        return new X500Principal(DERCoder.encodeToBytes(toASN1())).getName();
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof Name) && getName().equals(((Name) o).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
