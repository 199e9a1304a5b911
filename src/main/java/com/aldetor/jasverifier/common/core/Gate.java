package com.aldetor.jasverifier.common.core;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;
import com.aldetor.jasverifier.common.license.LicenseVerifier;

/**
 * The start gate. It opens on a licence that LicenseVerifier accepts and stays shut otherwise;
 * every check refuses until it has opened.
 */
public final class Gate {

	private Gate() {
	}

	/**
	 * Runs the licence checks on the key. A refused key leaves the gate shut.
	 */
	public static void open(String key) {
		try {
			LicenseVerifier.verifyLicense(key);
		} catch (RuntimeException e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Refuses with a SecurityException unless the gate has opened on an accepted licence.
	 */
	public static void check(String prefix) {
		if (!CopyrightInfo.getInstance().verified) {
			throw new SecurityException("licence check for \"" + prefix + "\": no licence has been accepted, access refused");
		}
	}
}
