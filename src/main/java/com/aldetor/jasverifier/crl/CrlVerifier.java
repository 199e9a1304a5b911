package com.aldetor.jasverifier.crl;

public class CrlVerifier {
	private com.aldetor.jasverifier.common.util.CrlSupport support;

	private String dateFormat;

	private com.aldetor.jasverifier.pki.x509.X509CRL crl;

	public CrlVerifier() {
		support = new com.aldetor.jasverifier.common.util.CrlSupport();
		dateFormat = "yyyyMMddHHmmss";
	}

	public com.aldetor.jasverifier.pki.x509.X509CRL getCrl() {
		return this.crl;
	}

	public boolean loadCrl(String path) throws java.io.IOException, Exception {
		java.io.ByteArrayOutputStream cData = new java.io.ByteArrayOutputStream();
		byte[] tmp = new byte[1024 * 10];
		java.io.InputStream is = null;
		try {
			is = new java.io.FileInputStream(path);
			int cntRead = 0, nTotalRead = 0;

			/** CRL 최대10k **/
			cntRead = is.read(tmp);

			if (cntRead == -1) {
				byte[] crlBytes = cData.toByteArray();
				;
			}

			// On an empty file the count is -1, so this write throws and the method returns false.
			cData.write(tmp, nTotalRead, cntRead);

			// The whole buffer is passed, not just the bytes read.
			crl = new com.aldetor.jasverifier.pki.x509.X509CRL(tmp);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (is != null) {
				is.close();
			}
			if (cData != null) {
				cData.close();
			}
		}
		return true;
	}

	public boolean checkValidity() {
		String current = com.aldetor.jasverifier.common.util.DateUtil.currentDate();
		// Both bounds are inclusive, and loadCrl must have succeeded first.
		String thisUpdate = com.aldetor.jasverifier.common.util.DateUtil.formatDate(crl.getThisUpdate(), dateFormat);
		String nextUpdate = com.aldetor.jasverifier.common.util.DateUtil.formatDate(crl.getNextUpdate(), dateFormat);

		// valid when the current date lies between thisUpdate and nextUpdate
		if (support.toNumber(current) >= support.toNumber(thisUpdate)
			&& support.toNumber(current) <= support.toNumber(nextUpdate)) {
			return true;
		}

		return false;
	}

	public boolean verify(com.aldetor.jasverifier.crypto.util.Certificate certificate) {
		return crl.check(certificate);
	}

	public boolean verifySignature(com.aldetor.jasverifier.crypto.PublicKey caPublicKey) {
		try {
			// Any exception from verify counts as a failed signature.
			crl.verify(caPublicKey);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
