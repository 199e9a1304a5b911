package com.aldetor.jasverifier.common.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;
import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.expiry.DateSpan;
import com.aldetor.jasverifier.info.BuildStamp;
import com.aldetor.jasverifier.starter.Starter;
import com.aldetor.jasverifier.verify.Verifier;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HexFormat;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

import util.DateUtil;

class LicenseGateTest {

	/**
	 * Ampersand-separated key=value fields closed by END, with an expiry far in the future, so the
	 * signing key rather than the date is what refusal must rest on.
	 */
	private static final String PAYLOAD = "NAME=a&KEY=b&HOST=localhost&EXPIRE=2999-12-31&EDITION=1&SEATS=1&FLAGS=0&END";

	/** A licence in the maker's format, but encrypted with a key pair made here. */
	private static String foreignLicence() throws Exception {
		// A 1024-bit RSA key with PKCS#1 padding gives a 128-byte block, the same length
		// randomLicence draws, so both candidates are 256 hex characters long.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		return HexFormat.of().formatHex(cipher.doFinal(PAYLOAD.getBytes(StandardCharsets.US_ASCII)));
	}

	private static String randomLicence() {
		byte[] bytes = new byte[128];
		new SecureRandom().nextBytes(bytes);
		return HexFormat.of().formatHex(bytes);
	}

	@Test
	void licencesNotFromTheMakerAreRefused() throws Exception {
		// Each candidate must fail both ways: the boolean check returns false, and the throwing
		// variant raises a RuntimeException with the gate's message.
		for (String licence : new String[] {randomLicence(), foreignLicence()}) {
			assertFalse(LicenseVerifier.verify(licence));
			RuntimeException refused = assertThrows(RuntimeException.class, () -> LicenseVerifier.verifyLicense(licence));
			assertEquals("License loading", refused.getMessage());
		}
	}

	@Test
	void starterRunsTheGateOnceAndTheProviderStaysShut() throws Exception {
		// System.out is swapped so the output of each start call lands in its own buffer; the
		// finally block restores it even if start throws.
		PrintStream out = System.out;
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		ByteArrayOutputStream second = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(first, true));
			Starter.start(foreignLicence());
			System.setOut(new PrintStream(second, true));
			Starter.start(foreignLicence());
		} finally {
			System.setOut(out);
		}
		assertTrue(first.toString().contains("License loading"));
		// An empty second capture shows that the second start call did not run the gate again, and
		// initOnce stays refused after the failed first run.
		assertEquals("", second.toString());
		assertThrows(SecurityException.class, HsjpkiProvider::initOnce);
	}

	@Test
	void aWrittenCopyrightStateDoesNotOpenTheGate() {
		try {
			// The singleton flag is reset in finally so later tests in the same JVM see its
			// default.
			CopyrightInfo.getInstance().verified = true;
			assertThrows(SecurityException.class, HsjpkiProvider::initOnce);
		} finally {
			CopyrightInfo.getInstance().verified = false;
		}
	}

	@Test
	void dayGapCountsAcrossAMonthEnd() {
		// 31 January to 1 February crosses a month end and is one day, returned by dayGap as a
		// string.
		assertEquals("1", DateUtil.dayGap("20240131", "20240201"));
		// 2024 is a leap year, so going back from 1 March reaches 29 February in one day, giving
		// -86,400,000.
		assertEquals(-86_400_000L, DateUtil.gapSeconds("20240301", "20240229"));
	}

	@Test
	void dateUtilFormatsInTokyoTime() {
		// the epoch is 09:00 in Tokyo, whatever the machine's zone
		assertEquals("09", DateUtil.formatDate(new Date(0), "HH"));
	}

	@Test
	void urlLockPassesOnlyTheLocalAddressWithoutTheRightKey() {
		// The localhost URL passes even with a key of "X", while a non-local host is refused with
		// an arbitrary key.
		assertTrue(Verifier.verify("http://localhost:8000/", "X"));
		assertFalse(Verifier.verify("http://example.com/", "0123456789"));
	}

	@Test
	void daysUntilCountsWholeDaysAheadAndBehind() {
		// The extra minute keeps each stamp strictly inside the span, so small drift between the
		// currentTimeMillis calls cannot move the whole-day count off 2 or -3.
		long day = 86_400_000L;
		assertEquals(2, new DateSpan(new BuildStamp(new Date(System.currentTimeMillis() + 2 * day + 60_000), "1.0")).daysUntil());
		assertEquals(-3, new DateSpan(new BuildStamp(new Date(System.currentTimeMillis() - 3 * day - 60_000), "1.0")).daysUntil());
	}
}
