package com.aldetor.jasverifier.common.license;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;

/**
 * The fields of the licence that verifyLicense accepted.
 */
final class LicenseData {

	private static String[] fields;

	private LicenseData() {
	}

	static void init(String[] data) {
		fields = data;
	}

	/** A licensee and a product key were read. */
	static boolean isReady() {
		return fields != null && fields[0] != null && fields[1] != null;
	}

	/** Records the accepted licence, which opens the gate. */
	static void store(CopyrightInfo info, String host) {
		info.host = host;
		info.label = fields[0];
		info.verified = true;
	}
}
