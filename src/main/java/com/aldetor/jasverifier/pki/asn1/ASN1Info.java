/*
 * Wraps one decoded ASN.1 element. The constructors decode DER from bytes or a stream, or take a
 * tree as given. getEncoded and writeTo re-encode that same tree through DERCoder on every call,
 * so changes made to the tree returned by toASN1 appear in later encodings.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds one ASN.1 tree together with its DER encoding.
 */
public class ASN1Info {
    private ASN1 asn;

    public ASN1Info(byte[] encoded) throws ASN1Exception {
        this.asn = DERCoder.decode(encoded);
    }

    public ASN1Info(InputStream in) throws ASN1Exception, IOException {
        this.asn = DERCoder.decode(in);
    }

    public ASN1Info(ASN1 asn) throws ASN1Exception {
        this.asn = asn;
    }

    public ASN1 toASN1() {
        return asn;
    }

    public byte[] getEncoded() {
        return DERCoder.encodeToBytes(asn);
    }

    public void writeTo(OutputStream out) throws IOException {
        DERCoder.encode(asn, out);
    }

    @Override
    public String toString() {
        return asn.toString();
    }
}
