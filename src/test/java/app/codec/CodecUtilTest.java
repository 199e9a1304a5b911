/*
 * Checks two edge cases of CodecUtil: empty text given to decode or convertDecode yields an empty
 * byte array, and writeBytes accepts a bare file name, returning true and writing the bytes there.
 */
package app.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CodecUtilTest {

    @Test
    void emptyTextDecodesToNoBytes() throws Exception {
        assertArrayEquals(new byte[0], CodecUtil.decode(""));
        assertArrayEquals(new byte[0], CodecUtil.convertDecode(""));
    }

    @Test
    void writeBytesTakesAPlainFileName() throws Exception {
        // The nanoTime suffix makes a clash with an existing file in the working directory
        // unlikely.
        String name = "codecutil-" + System.nanoTime() + ".bin";
        try {
            assertTrue(CodecUtil.writeBytes("abc".getBytes(), name, false));
            assertArrayEquals("abc".getBytes(), Files.readAllBytes(new File(name).toPath()));
        } finally {
            // The file is deleted in finally so that a failed assertion does not leave it behind.
            new File(name).delete();
        }
    }
}
