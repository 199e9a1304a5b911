/*
 * Holds fixed identity constants and cached text fields for a BaseVerifier subclass, and declares
 * no methods, so any behavior comes from BaseVerifier. The seven cached strings are static, shared
 * by every instance, and start as null; nothing here assigns them.
 */
package com.aldetor.jasverifier.common.pki;

import com.aldetor.jasverifier.config.Settings;
import com.aldetor.jasverifier.crypto.BaseVerifier;

public final class PkiSupport
		extends BaseVerifier {

	private static final String kindTag = "hsjpki";
	private static final double providerVersion = 1.0;

	private static final String productName = "Acmeware Java PKI \ubcf4\uc548 \uc81c\uacf5\uc790  \ubc84\uc804 1.0";
	private static final String keyHex = "00bd144c3ee152d847513cc9c1a1cbd57063944552d9e2abfbbde3fda7d33847d2a4919c7bf0ace873289e4bed6a23feccf1d5810bbd6add83b0b659ca8e7e8230b540b25ac792bf2e23e552bdae87d509ea13b3a2a241e06872e8f8671f033beaea518ef8f0621c8c9b6ed41ecb3b1ea4a62922e5cf2d3f3bbc77117390";
	/**
	 * Created fresh for each instance, unlike the static caches below.
	 */
	private Settings config = new Settings();
	private static String cachedText = null;
	private static String cachedLabel = null;
	private static String cachedName = null;
	private static String cachedValue = null;
	private static String cachedInfo = null;
	private static String cachedDetail = null;
	private static String cachedMessage = null;
}
