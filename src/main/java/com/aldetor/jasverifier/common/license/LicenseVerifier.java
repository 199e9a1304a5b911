package com.aldetor.jasverifier.common.license;

import com.aldetor.jasverifier.crypto.CryptoUtil;

public final class LicenseVerifier extends BaseVerifier {

	// Runs the license checks for the given key. An invalid key is reported and then rejected
	// with an exception; a failing follow-up check is reported and ends verification early.
	public static void verifyLicense(String encryptedLicenseKey) {

		copyrightCheck(encryptedLicenseKey, false);

		if (!isValidKeyA(encryptedLicenseKey)) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			throw new RuntimeException(new String("License loading"));
		}

		if (!isValidKeyB()) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			return;
		}

		// Data is loaded only after both key checks pass, so a rejected key never reaches
		// LicenseData.
		LicenseData.init(loadData);

		if (!LicenseData.isReady()) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			return;
		}

		// Storing runs only once LicenseData reports ready after init.
		LicenseData.store(storeData, storeExtra);
	}
}
