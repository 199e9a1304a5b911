/*
 * Checks whether a byte array loads as an X.509 certificate, keeping the parsed certificate, raw
 * bytes and last error message as instance state. Each validity check resets that state first, so
 * it replaces the previous result, and load failures are recorded rather than thrown.
 */
package com.aldetor.jasverifier.cert;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class CertificateVerifier {
	private X509Certificate certificate;
	private byte[] certData;
	private String lastError;

	private void initCertificate() {
		certData = null;
		certificate = new X509Certificate();
	}
	private byte[] readFile(String inFile) throws Exception {
		InputStream inputStream = null;
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		// on a read error the (unfilled) buffer is returned
		byte[] buffer = new byte[3000];
		try {
			int bytesRead;
			inputStream = new FileInputStream(inFile);
			// read the message
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				message.write(buffer, 0, bytesRead);
			}
			return message.toByteArray();
		} catch (Exception e) {
			reportError(e.getMessage());
		} finally {
			if (inputStream  != null) {
				inputStream .close();
			}
			if (message != null) {
				message.close();
			}
		}
		return buffer;
	}
	
	public boolean isValidCertificate(byte[] data) throws Exception {
		// Reset first so a null or failed call keeps no certificate data from an earlier call.
		initCertificate();
		try {
			certData = data;
			if (certData != null) {
				certificate.load(new ByteArrayInputStream(certData));
			} else {
				// Null input returns false without setting lastError.
				return false;
			}
		} catch (Exception e) {
			// The exception's own message is dropped; lastError gets the text configured under
			// CERT_FAIL_LOAD.
			reportError(Config.getProperty("CERT_FAIL_LOAD"));
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void reportError(String message) {
		lastError = message;
	}
}
