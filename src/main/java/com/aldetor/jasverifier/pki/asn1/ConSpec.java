package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.util.EncodingException;
import com.aldetor.jasverifier.pki.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConSpec extends Constructed {
    private boolean implicit = false;
    private byte[] encoded;

    protected ConSpec() {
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
        // Explicit tagging always gives a tagged form; implicit keeps the inner value's flag.
        if(!this.implicit)
            tagged = true;
        else
            tagged = asn1.tagged;
        value = asn1.value;
    }

    @Override
    public Object getValue() {
        if(this.count==1)
            return this.children[0];
        else if(this.count==0)
            return this.encoded;
        else
            return this.children[1];
    }

    public boolean isImplicit() {
        return implicit;
    }

    public void setType(ASN1Type type) throws ASN1Exception {
        // With no raw content held there is nothing to decode; this also covers a second call
        // after the explicit wrap below.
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
                asn1.decode(new ByteArrayInputStream(encoded), encoded.length);
            }catch(IOException ex){
                throw new RuntimeException("ByteArrayInputStream 생성 중 오류 발생!");
            }
            copyFrom(asn1);
            tagged = asn1.tagged;
            // Cleared so encode writes the decoded state and a later setType returns early.
            encoded = null;
        }else{
            ((Constructed)asn1).children = children;
            ((Constructed)asn1).count = count;
            asn1.tagged = true;
            children = new ASN1[1];
            children[0] = asn1;
            count = 1;
            tagged = true;
            // Marks the wrap as done; encoded is still null, so further calls return at the check
            // above.
            implicit = true;
        }
    }

    @Override
    protected void encode(OutputStream out) throws IOException {
        // Raw content is only written when not tagged.
        if(encoded!=null) {
            if(tagged)
                throw new EncodingException("구조형(Constructed)이며 그 값은 null이 아닙니다.");

            out.write(encoded);
            return;
        }

        if(reverse) {
            for (int i = 0; i < this.count; ++i) {
                DERCoder.encode(children[i], out, implicit);
            }
        }else{
            for (int idx = this.count - 1; idx >= 0; --idx) {
                DERCoder.decode(children[idx], out, implicit);
            }
        }
    }

    @Override
    protected void decode(InputStream in, int length) throws IOException, ASN1Exception {
        if(tagged)  super.decode(in, length);
        else{
            // Keep the raw content until the actual type is set.
            if(length < 0)
                throw new ASN1Exception("잘못된 길이입니다.");
            encoded = readContent(in, length);
            implicit = true;
        }
    }

    /**
     * Reads exactly length bytes, looping over short reads; the stream ending first throws
     * EOFException, and a length of 0 returns an empty array.
     */
    private static byte[] readContent(InputStream in, int length) throws IOException {
        // The buffer is capped at 8192 bytes, so 20000 bytes of content are read in at least three
        // passes (8192, 8192, 3616).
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

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString());
        sb.append("["+type.tagNumber+"] ");
        sb.append(implicit?"IMPLICIT":"EXPLICIT");

        return sb.toString();
    }
}
