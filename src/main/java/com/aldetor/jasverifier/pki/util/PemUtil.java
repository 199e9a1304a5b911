package com.aldetor.jasverifier.pki.util;

import com.aldetor.jasverifier.pki.asn1.Pem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads DER or PEM data.
 */
public final class PemUtil {

    private PemUtil() {
    }

    /**
     * Reads the stream to its end.
     *
     * @return DER data as read (it starts with a SEQUENCE tag), else the decoded PEM blocks one after
     *         another
     */
    public static byte[] decode(InputStream in) throws IOException {
        byte[] data = Pem.readAll(in);
        if (data.length > 0 && data[0] == 0x30) {
            return data;
        }
        String text = new String(data, "US-ASCII");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = text.indexOf("-----BEGIN "); at >= 0; at = text.indexOf("-----BEGIN ", at + 1)) {
            byte[] block = Pem.pemDecode(text.substring(at));
            if (block == null) {
                throw new IOException("PEM 블록을 복호화할 수 없습니다.");
            }
            out.write(block);
        }
        return out.toByteArray();
    }
}
