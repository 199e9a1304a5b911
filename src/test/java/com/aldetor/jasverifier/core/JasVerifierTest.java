/*
 * Drives JASVerifierGenerator end to end on two script files, one UTF-8 with a byte order mark and
 * one EUC-KR, and captures the last line it prints. The encdata part of that line is decrypted
 * with AES/CBC under the key and IV that Crypto.initSeed derives from the base URL. The plaintext
 * must be two comment markers followed by an &-joined list of path:charset:hmac entries, each HMAC
 * recomputed by expectedHmac. Further tests check Item.calcHmac's return codes for missing, empty
 * and unreadable inputs, and that the generator exits with status 2 and usage text when given too
 * few arguments.
 */
package com.aldetor.jasverifier.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.aldetor.jasverifier.jstoolkit.JASVerifierGenerator;

public class JasVerifierTest {
	static final String BASE_URL = "http://localhost:8080/";

	@TempDir
	Path dir;

	/** HMAC-SHA256 of the decoded text's chars in hex (2 digits below 0x80, else 4), BOM left out. */
	public static String expectedHmac(String key, String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Each char becomes two hex digits below 0x80 and four above: 'a' gives "61", and a
		// leading U+FEFF gives "feff", which the next step strips, so text with or without the
		// mark yields the same HMAC, as the test's final assertion checks.
		for (char c : text.toCharArray())
			hex.append(String.format(c < 0x80 ? "%02x" : "%04x", (int) c));
		String h = hex.toString();
		if (h.startsWith("feff"))
			h = h.substring(4);
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
		// The MAC runs over the ASCII hex string itself, not over the file's original bytes.
		return HexFormat.of().formatHex(mac.doFinal(h.getBytes()));
	}

	/** Decrypts encdata with Crypto's key and IV for the base URL. */
	static String decrypt(String encdata, String baseUrl) throws Exception {
		// initSeed fills the key and iv fields from the URL; they are read directly to build the
		// AES cipher.
		Crypto crypto = new Crypto();
		crypto.initSeed(baseUrl);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(crypto.key, "AES"), new IvParameterSpec(crypto.iv));
		return new String(c.doFinal(Base64.getDecoder().decode(encdata)), StandardCharsets.UTF_8);
	}

	@Test
	void generatorEncryptsTheHmacListOfItsFiles() throws Exception {
		String utf8Text = "\uFEFFvar s = \"안녕\";\n";
		String eucText = "var t = \"한국어\";\n";
		Files.createDirectories(dir.resolve("js"));
		Files.write(dir.resolve("js/a.js"), utf8Text.getBytes(StandardCharsets.UTF_8));
		Files.write(dir.resolve("js/b.js"), eucText.getBytes("EUC-KR"));

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the printed line decodes the same whatever the machine's
		// default charset.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			// Arguments are the base directory, the base URL, the HMAC key, then path and charset
			// pairs.
			new JASVerifierGenerator().generate(new String[] { dir.toString(), BASE_URL, "Jefe",
					"js/a.js", "utf-8", "js/b.js", "euc-kr" });
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString("UTF-8").trim().split("\n");
		String line = lines[lines.length - 1];
		assertTrue(line.startsWith("version#1.0,url#" + BASE_URL + "test/ajaxGetJS.jsp,encdata#"), line);

		String plain = decrypt(line.substring(line.indexOf("encdata#") + 8), BASE_URL);
		assertTrue(plain.matches("<!-- --><!-- \\S+ -->.*"), plain);
		// The entry list is everything after the last "-->", the end of the second comment marker
		// matched just above.
		String env = plain.substring(plain.lastIndexOf("-->") + 3);
		assertEquals("js/a.js:utf-8:" + expectedHmac("Jefe", utf8Text) + "&js/b.js:euc-kr:" + expectedHmac("Jefe", eucText), env);
		assertEquals(expectedHmac("Jefe", utf8Text), expectedHmac("Jefe", utf8Text.substring(1)));
	}

	@Test
	void calcHmacReportsUnreadableFilesAndBadCharsets() throws Exception {
		Path empty = Files.createFile(dir.resolve("empty.js"));
		Path text = Files.writeString(dir.resolve("t.js"), "x");
		JasVerifier.Item item = new JasVerifier.Item();

		// calcHmac returns 1 for a missing or empty file and 4 for an unknown charset, and
		// getSecret stays null after a failure.
		item.init("missing.js", dir.resolve("missing.js").toString(), "utf-8");
		assertEquals(1, item.calcHmac("k".getBytes()));
		item.init("empty.js", empty.toString(), "utf-8");
		assertEquals(1, item.calcHmac("k".getBytes()));
		item.init("t.js", text.toString(), "no-such-charset");
		assertEquals(4, item.calcHmac("k".getBytes()));
		assertNull(item.getSecret());
	}

	@Test
	void generatorWithTooFewArgumentsPrintsUsageAndFails() throws Exception {
		// A separate JVM with the same classpath runs the generator's main, so its exit status can
		// be read from the process.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), JASVerifierGenerator.class.getName(), "dir", BASE_URL)
				.redirectErrorStream(true).start();
		String output = new String(p.getInputStream().readAllBytes());
		assertEquals(2, p.waitFor());
		assertTrue(output.contains("usage:"), output);
	}
}
