package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;

/**
 * What the licence checks do when one fails.
 */
public final class CryptoUtil {

	private CryptoUtil() {
	}

	/**
	 * Withdraws any accepted licence, so the gate stays shut.
	 */
	public static void handleFailure(CopyrightInfo state) {
		state.verified = false;
		state.active = false;
	}
}
