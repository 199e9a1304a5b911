package com.aldetor.jasverifier.crypto;

import com.aldetor.jasverifier.common.copyright.CopyrightInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the licence checks: the fields a decrypted licence fills, and the steps that
 * LicenseVerifier.verifyLicense runs on them.
 */
public abstract class BaseVerifier {

	protected static String licenseeNameInternal;
	protected static String licenseKeyInternal;
	protected static String hostNameInternal;
	protected static String expiryDateInternal;
	protected static String editionInternal;
	protected static String seatCountInternal;
	protected static String featureFlagsInternal;

	/** The licence fields that isValidKeyB accepted, for LicenseData. */
	protected static String[] loadData;

	/** Where an accepted licence is recorded, and the licensed host that goes with it. */
	protected static final CopyrightInfo storeData = CopyrightInfo.getInstance();
	protected static String storeExtra;

	/**
	 * Marks that a licence key was presented; the flag is kept as given.
	 */
	protected static void copyrightCheck(String key, boolean flag) {
		storeData.active = key != null && key.length() > 0;
		storeData.copyrightFlag = flag;
	}

	/**
	 * The licence read has a licensee and an expiry date (yyyy-MM-dd) that has not passed.
	 */
	protected static boolean isValidKeyB() {
		if (licenseeNameInternal == null || expiryDateInternal == null) {
			return false;
		}
		try {
			if (new SimpleDateFormat("yyyy-MM-dd").parse(expiryDateInternal).before(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		loadData = new String[] {licenseeNameInternal, licenseKeyInternal, hostNameInternal, expiryDateInternal,
				editionInternal, seatCountInternal, featureFlagsInternal};
		storeExtra = hostNameInternal;
		return true;
	}

	protected CopyrightInfo getVerificationState() {
		return storeData;
	}
}
