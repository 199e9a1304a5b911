package com.aldetor.jasverifier.pki.asn1;

import java.io.OutputStream;

/**
 * The DER encoder's buffer. The encoder writes an element back to front (content, then length,
 * then tag), so every write is placed before the bytes already held; a block keeps its own order.
 */
class DEREncodeOutputStream extends OutputStream {
    private byte[] buf;
    /** The held bytes are buf[start..buf.length). */
    private int start;

    DEREncodeOutputStream(int size) {
        buf = new byte[Math.max(size, 16)];
        start = buf.length;
    }

    @Override
    public void write(int b) {
        ensure(1);
        buf[--start] = (byte) b;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensure(len);
        start -= len;
        System.arraycopy(b, off, buf, start, len);
    }

    public int size() {
        return buf.length - start;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[size()];
        System.arraycopy(buf, start, out, 0, out.length);
        return out;
    }

    private void ensure(int len) {
        if (start >= len) {
            return;
        }
        int size = size();
        byte[] bigger = new byte[Math.max(buf.length * 2, size + len)];
        System.arraycopy(buf, start, bigger, bigger.length - size, size);
        buf = bigger;
        start = bigger.length - size;
    }
}
