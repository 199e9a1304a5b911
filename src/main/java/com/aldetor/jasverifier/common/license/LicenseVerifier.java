package com.aldetor.jasverifier.common.license;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;
import com.aldetor.jasverifier.common.util.ByteData;
import com.aldetor.jasverifier.crypto.BaseVerifier;
import com.aldetor.jasverifier.crypto.CryptoUtil;
import com.aldetor.jasverifier.crypto.provider.rsa.RSAPublicKey;

import java.math.BigInteger;

import javax.crypto.Cipher;

public final class LicenseVerifier extends BaseVerifier {

	// Runs the license checks for the given key. An invalid key is reported and then rejected
	// with an exception; a failing follow-up check is reported and ends verification early.
	public static void verifyLicense(String encryptedLicenseKey) {

		copyrightCheck(encryptedLicenseKey, false);

		// Only this failure throws. The later checks report and return, so callers get an
		// exception only when verify returns false.
		if (!isValidKeyA(encryptedLicenseKey)) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			throw new RuntimeException(new String("License loading"));
		}

		if (!isValidKeyB()) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			return;
		}

		// LicenseData is initialised only after both key checks pass, and store runs only when
		// isReady then reports true.
		LicenseData.init(loadData);

		if (!LicenseData.isReady()) {
			CryptoUtil.handleFailure(new LicenseVerifier().getVerificationState());
			return;
		}

		LicenseData.store(storeData, storeExtra);
	}

	/**
	 * The key decrypts, with the embedded public key, to a licence whose fields verify reads.
	 */
	private static boolean isValidKeyA(String encryptedLicenseKey) {
		return verify(encryptedLicenseKey);
	}

    public static boolean verify(String licenseFile) {

        try {
            // Any exception from hex decoding, key construction or decryption falls to the catch
            // below and yields false, so a malformed key never throws out of verify.
            ByteData input = new ByteData(licenseFile).fromHex();

            if (input.length() < 1) {
                return false;
            }

            byte[] signature = input.toByteArray();

            // Reconstruct the public key from embedded modulus + exponent.
            ByteData modulus = new ByteData("00bd144c3ee152d847513cc9c1a1cbd57063944552d9e2abfbbde3fda7d33847d2a4919c7bf0ace873289e4bed6a23feccf1d5810bbd6add83b0b659ca8e7e8230b540b25ac792bf2e23e552bdae87d509ea13b3a2a241e06872e8f8671f033beaea518ef8f0621c8c9b6ed41ecb3b1ea4a62922e5cf2d3f3bbc771173905b4559");
            ByteData exponent = new ByteData("010001");
            modulus = modulus.fromHex();
            exponent = exponent.fromHex();

            // BigInteger reads the bytes as two's complement, so a leading zero byte keeps a
            // modulus whose top bit is set positive.
            BigInteger modulusValue = new BigInteger(modulus.toByteArray());
            BigInteger exponentValue = new BigInteger(exponent.toByteArray());

            RSAPublicKey publicKey = new RSAPublicKey(modulusValue, exponentValue);

            HsjpkiProvider.install();
            Cipher decryptor = Cipher.getInstance("RSA/1/PKCS1Padding",
                    "hsjpki");
            // Mode 2 is Cipher.DECRYPT_MODE. Decrypting with the public key recovers data produced
            // with the matching private key.
            decryptor.init(2,
                    publicKey);

            ByteData decoded = new ByteData(decryptor.doFinal(signature));

            if (decoded.length() < 1) {
                return false;
            }

            // The decrypted bytes become text using the platform default charset.
            String blob = new String(decoded.toByteArray());
            String[] fields = blob.split("&");

            // Each field is a key=value pair; the last field is not parsed.
            String[] segments = null;

            // Fields map to licence values by position, not by the name before "=". For example,
            // "n=A&k=B&x" splits into three fields, so only i=0 and i=1 are read, setting the
            // licensee name to A and the key to B. Fields past index 6 are ignored.
            for (int i = 0; i < fields.length - 1; i++) {
                switch (i) {
                    case 0:
                        segments = new String(fields[i].getBytes()).split("=");
                        // split drops trailing empty strings, so "name=" gives one segment and
                        // "a=b=c" gives three. Either way the stored value is left unchanged.
                        if (segments.length == 2) {
                            licenseeNameInternal = segments[1];
                        }
                        break;

                    case 1:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            licenseKeyInternal = segments[1];
                        }
                        break;

                    case 2:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            // A UTF8_HOST_NAME value is hex-encoded UTF-8.
                            if (segments[0].equals(new String("UTF8_HOST_NAME"))) {
                                ByteData hostName = new ByteData(segments[1]);
                                hostName = hostName.fromHex();
                                // trim removes leading and trailing whitespace and control
                                // characters left in the decoded bytes.
                                hostNameInternal = new String(hostName.toByteArray(), "UTF-8").toString().trim();
                            } else {
                                hostNameInternal = segments[1];
                            }
                        }
                        break;

                    case 3:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            expiryDateInternal = segments[1];
                        }
                        break;

                    case 4:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            editionInternal = segments[1];
                        }
                        break;

                    case 5:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            seatCountInternal = segments[1];
                        }
                        break;

                    case 6:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            featureFlagsInternal = segments[1];
                        }
                        break;

                    default:
                        break;
                }
            }

            // True means the key decrypted to non-empty text. It does not mean any field was set,
            // since a field without exactly one "=" is skipped.
            return true;

        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        }
    }
}
