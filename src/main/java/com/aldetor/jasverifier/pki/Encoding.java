package com.aldetor.jasverifier.pki;

import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

/**
 * Base64 encoding.
 */
public class Encoding {

    /**
     * An encoding failure; unchecked.
     */
    public static class EncodingException extends PkiRuntimeException {
        public EncodingException(String msg) {
            super(msg);
        }

        public EncodingException(Exception cause) {
            super(cause);
        }
    }

    /**
     * Writes the Base64 form of what is written to it. Every three bytes go out as four
     * characters; flush() writes the last, padded group, so the output is complete after a
     * flush() without close().
     */
    public static class EncodingOutputStream extends FilterOutputStream {
        private static final int LINE_LENGTH = 64;
        private final boolean lineBreaks;
        private final byte[] group = new byte[3];
        private int groupLength;
        private int column;

        /**
         * @param lineBreaks whether to break the output into lines of 64 characters
         */
        public EncodingOutputStream(OutputStream out, boolean lineBreaks) {
            super(out);
            this.lineBreaks = lineBreaks;
        }

        @Override
        public void write(int b) throws IOException {
            group[groupLength++] = (byte) b;
            if (groupLength == group.length) {
                writeGroup();
            }
        }

        @Override
        public void flush() throws IOException {
            if (groupLength > 0) {
                writeGroup();
            }
            out.flush();
        }

        private void writeGroup() throws IOException {
            if (lineBreaks && column == LINE_LENGTH) {
                out.write(System.getProperty("line.separator").getBytes());
                column = 0;
            }
            out.write(Base64.getEncoder().encode(Arrays.copyOf(group, groupLength)));
            column += 4;
            groupLength = 0;
        }
    }
}
