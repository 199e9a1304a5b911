package com.aldetor.jasverifier.common.core;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;
import com.aldetor.jasverifier.common.license.LicenseVerifier;

/**
 * The start gate. It opens on a licence that LicenseVerifier accepts and stays shut otherwise;
 * every check refuses until it has opened.
 */
public final class Gate {

	private static boolean open = false;

	private Gate() {
	}

	/**
	 * Runs the licence checks on the key. A refused key leaves the gate shut.
	 */
	public static synchronized void open(String key) {
		open = false;
		try {
			LicenseVerifier.verifyLicense(key);
			// every path of verifyLicense sets or clears verified; it is read here once, so a
			// later write to that public field does not open the gate
			open = CopyrightInfo.getInstance().verified;
		} catch (RuntimeException e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Refuses with a SecurityException unless the gate has opened on an accepted licence.
	 */
	public static synchronized void check(String prefix) {
		if (!open) {
			throw new SecurityException("licence check for \"" + prefix + "\": no licence has been accepted, access refused");
		}
	}
}
