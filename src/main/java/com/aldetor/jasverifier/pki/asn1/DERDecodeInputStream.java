package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * The DER decoder's input: counts the bytes read, so an element's encoded length is known, and
 * takes back one peeked byte.
 */
class DERDecodeInputStream extends PushbackInputStream {
    private int position;

    DERDecodeInputStream(InputStream in) {
        super(in);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            position += n;
        }
        return n;
    }

    @Override
    public void unread(int b) throws IOException {
        super.unread(b);
        position--;
    }
}
