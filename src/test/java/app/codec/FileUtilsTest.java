package app.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

    @TempDir
    Path dir;

    @Test
    void eraseAndDeleteOverwritesEveryByte() throws Exception {
        Path file = dir.resolve("secret.txt");
        byte[] secret = new byte[3000];
        Arrays.fill(secret, (byte) 'x');
        Files.write(file, secret);
        // a second name for the same data shows what is left on it after the file is deleted
        Path link = Files.createLink(dir.resolve("link.txt"), file);
        FileUtils.eraseAndDelete(file.toString());
        assertFalse(Files.exists(file));
        byte[] zeros = new byte[3000];
        Arrays.fill(zeros, (byte) '0');
        assertArrayEquals(zeros, Files.readAllBytes(link));
    }
}
