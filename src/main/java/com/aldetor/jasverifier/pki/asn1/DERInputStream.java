package com.aldetor.jasverifier.pki.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;

/**
 * Reads DER elements one at a time from a stream, so a structure can be taken apart as it
 * arrives. It is also an InputStream that DERCoder.decode can read.
 */
public class DERInputStream extends PushbackInputStream {

    public DERInputStream(InputStream in) {
        super(in);
    }

    /**
     * @return the next identifier octet without taking it, or -1 at the end
     */
    public int peekTag() throws IOException {
        int tag = read();
        if (tag >= 0) {
            unread(tag);
        }
        return tag;
    }

    /**
     * @return the next identifier octet, or -1 at the end
     */
    public int readTag() throws IOException {
        return read();
    }

    /**
     * Reads the identifier and length of the next element and returns a stream over its content
     * (a SEQUENCE's elements, or what an explicit tag wraps).
     */
    public DERInputStream readSequence() throws IOException {
        readTag();
        return readContent();
    }

    /**
     * Reads the length of an element whose identifier was taken and returns a stream over its content.
     */
    public DERInputStream readContent() throws IOException {
        int length;
        try {
            length = DERCoder.readLength(this);
        } catch (ASN1Exception e) {
            throw new IOException(e.getMessage());
        }
        if (length < 0) {
            // indefinite length: the elements follow in this stream up to the end-of-contents
            return this;
        }
        byte[] content = new byte[length];
        Pem.readFully(content, this);
        return new DERInputStream(new ByteArrayInputStream(content));
    }

    public ObjectID readObjectID() throws IOException {
        return (ObjectID) readElement();
    }

    public BigInteger readInteger() throws IOException {
        return (BigInteger) readElement().getValue();
    }

    public byte[] readOctets() throws IOException {
        return (byte[]) readElement().getValue();
    }

    private ASN1 readElement() throws IOException {
        try {
            return DERCoder.decode(this);
        } catch (ASN1Exception e) {
            throw new IOException(e.getMessage());
        }
    }
}
