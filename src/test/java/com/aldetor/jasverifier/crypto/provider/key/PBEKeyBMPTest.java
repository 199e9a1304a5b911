package com.aldetor.jasverifier.crypto.provider.key;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class PBEKeyBMPTest {

	@Test
	void encodesEachCharInTwoBigEndianBytesAndTwoZeros() {
		// PKCS#12 BMPString: U+AC00 U+0061, then the two-byte terminator
		assertEquals("ac0000610000", HexFormat.of().formatHex(new PBEKeyBMP("\uac00a").getEncoded()));
	}
}
