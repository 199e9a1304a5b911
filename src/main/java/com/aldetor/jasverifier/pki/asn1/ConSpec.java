/*
 * Represents a context-specific tagged ASN.1 value that wraps other values under a numbered tag,
 * in explicit or implicit form. When decodeBody meets primitive content, it keeps the bytes raw in
 * encoded and marks the value implicit. A later setType call decodes those bytes as the given type
 * and makes the result the only element. encodeBody writes either the raw bytes or the elements
 * through DERCoder, passing the implicit flag along.
 */
package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.Encoding.EncodingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConSpec extends Constructed {
    /**
     * Passed to DERCoder for every element written, so it decides whether the inner values carry
     * their own tags.
     */
    private boolean implicit = false;
    /**
     * Raw content bytes that are not yet typed. Set only by primitive-form decodeBody and cleared
     * once setType decodes them.
     */
    private byte[] encoded;

    protected ConSpec() {
        // Works on a clone, because the constructors overwrite tagNumber on this.type.
        this.type = (ASN1Type)ASN1Type.CONTEXT_SPECIFIC.clone();
    }

    public ConSpec(int type, ASN1 asn1) {
        this(type, asn1, false);
    }
    public ConSpec(int type, ASN1 asn1, boolean implicit) {
        this();

        copyFrom(asn1);
        this.type.tagNumber = type;
        this.implicit = implicit;
        // Explicit tagging always gives a constructed form; implicit keeps the inner value's flag.
        if(!this.implicit)
            constructed = true;
        else
            constructed = asn1.constructed;
    }

    @Override
    public Object getValue() {
        // One element returns that element, and none returns the raw bytes from decodeBody, which
        // may be null.
        if(this.count==1)
            return this.elements[0];
        else if(this.count==0)
            return this.encoded;
        else
            return this.elements[1];
    }

    public boolean isImplicit() {
        return implicit;
    }

    public void setType(ASN1Type type) throws ASN1Exception {
        // Implicit with no raw bytes leaves nothing to reinterpret, so the call does nothing.
        if(implicit && (encoded==null))
            return;

        ASN1 asn1;

        try {
            asn1 = ASN1Type.create(type);
        }catch(Exception ex){
            throw new ASN1Exception("타입의 인스턴스 생성 중 오류 발생!");
        }

        if(implicit) {
            // Raw content read earlier is now decoded as the given type.
            try {
                asn1.decodeBody(new ByteArrayInputStream(encoded), encoded.length);
            }catch(IOException ex){
                throw new RuntimeException("ByteArrayInputStream 생성 중 오류 발생!");
            }
            copyFrom(asn1);
            constructed = asn1.constructed;
            encoded = null;
        }else{
            ((Constructed)asn1).elements = elements;
            ((Constructed)asn1).count = count;
            asn1.constructed = true;
            elements = new ASN1[1];
            elements[0] = asn1;
            count = 1;
            constructed = true;
            implicit = true;
        }
    }

    @Override
    protected void encodeBody(OutputStream out) throws IOException {
        // Raw content is only written when not constructed.
        if(encoded!=null) {
            // Raw bytes and a constructed flag together cannot be written as one primitive body.
            if(constructed)
                throw new EncodingException("구조형(Constructed)이며 그 값은 null이 아닙니다.");

            out.write(encoded);
            return;
        }

        if(encodedConstructed) {
            for (int i = 0; i < this.count; ++i) {
                DERCoder.encode(elements[i], out, implicit);
            }
        }else{
            for (int idx = this.count - 1; idx >= 0; --idx) {
                DERCoder.encodeNode(elements[idx], out, implicit);
            }
        }
    }

    @Override
    protected void decodeBody(InputStream in, int length) throws IOException, ASN1Exception {
        // Constructed form decodes child values through Constructed. Primitive form cannot be
        // parsed until its type is known.
        if(constructed)  super.decodeBody(in, length);
        else{
            // Keep the raw content until the actual type is set.
            if(length < 0)
                throw new ASN1Exception("잘못된 길이입니다.");
            encoded = readContent(in, length);
            implicit = true;
        }
    }

    private static byte[] readContent(InputStream in, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes. For example, a length of 10000 needs at least two
        // reads (8192 then 1808). A length of 0 skips the loop and yields an empty array. End of
        // stream before length bytes throws EOFException.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while(remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if(n < 0)
                throw new EOFException();
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    /**
     * Makes the given value the only element: written with its own tag when explicit, and with
     * only its content under this tag when implicit.
     */
    private void copyFrom(ASN1 asn1) {
        elements = new ASN1[] {asn1};
        count = 1;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString());
        // Produces text such as "[3] EXPLICIT" after the superclass text.
        sb.append("["+type.tagNumber+"] ");
        sb.append(implicit?"IMPLICIT":"EXPLICIT");

        return sb.toString();
    }
}
