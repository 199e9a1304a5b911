/*
 * Holds an ASN.1 NumericString as a Java String, turning it to body bytes and back with the
 * platform default charset; decoding reads exactly the declared length in bounded chunks.
 */
package com.aldetor.jasverifier.pki.asn1;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NumericString extends ASN1 {
    
    private String value;
    
    /**
     * Sets only the type tag; value stays null until setValue or decodeBody fills it.
     */
    protected NumericString() {
        type = ASN1Type.NUMERIC_STRING;
    }
    
    public NumericString(String value) {
        this();
        this.value = value;
    }
    
    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // Any non-String argument fails here with ClassCastException.
        this.value = (String)value;
    }

    @Override
    protected void encodeBody(OutputStream stream) throws IOException {
        stream.write(value.getBytes());
    }

    @Override
    protected void decodeBody(InputStream stream, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        // Caps the buffer so a huge declared length is not allocated up front; 20000 is read as
        // 8192, 8192, 3616.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            // The short final part gets its own array, so exactly n bytes are requested.
            byte[] part = n == chunk.length ? chunk : new byte[n];
            Pem.readFully(part, stream);
            bytes.write(part, 0, n);
            remaining -= n;
        }
        value = new String(bytes.toByteArray());
    }
    
    @Override
    public String toString() {
        return super.toString() + "\"" + value + "\"";
    }
    
}
