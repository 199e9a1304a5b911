/*
 * Pairs a digest algorithm identifier with digest bytes and converts them to and from the
 * two-element SEQUENCE. toByteArray gives the DER form of that SEQUENCE.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

/**
 * DigestInfo ::= SEQUENCE { digestAlgorithm DigestAlgorithmIdentifier, digest OCTET STRING }
 */
public class DigestInfo implements ASN1Structure {
    private AlgorithmID digestAlgorithm;
    private byte[] digest;

    public DigestInfo(AlgorithmID digestAlgorithm, byte[] digest) {
        this.digestAlgorithm = digestAlgorithm;
        this.digest = digest;
    }

    public DigestInfo(ASN1 asn) throws ASN1Exception {
        decode(asn);
    }

    public void decode(ASN1 asn) throws ASN1Exception {
        digestAlgorithm = new AlgorithmID(asn.get(0));
        // The second element's value must be a byte array, as an OCTET STRING's value is; any
        // other value type fails the cast.
        digest = (byte[]) asn.get(1).getValue();
    }

    public ASN1 toASN1() {
        SEQUENCE seq = new SEQUENCE();
        seq.add(digestAlgorithm.toASN1());
        seq.add(new OctetString(digest));
        return seq;
    }

    public byte[] toByteArray() {
        // Encodes afresh on each call from the current algorithm and digest, so the result follows
        // any decode done before it.
        return DERCoder.encodeToBytes(toASN1());
    }

    public byte[] getDigest() {
        return digest;
    }
}
