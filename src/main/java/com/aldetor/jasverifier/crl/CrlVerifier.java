package com.aldetor.jasverifier.crl;

public class CrlVerifier {
	private com.aldetor.jasverifier.common.util.FormatUtil support;

	private String dateFormat;

	private com.aldetor.jasverifier.pki.x509.X509CRL crl;

	public CrlVerifier() {
		support = new com.aldetor.jasverifier.common.util.FormatUtil();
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

			/** 10k씩 끝까지 읽는다 **/
			while ((cntRead = is.read(tmp)) != -1) {
				cData.write(tmp, nTotalRead, cntRead);
			}

			// Only the bytes read are passed; an empty file fails to decode and the method returns false.
			crl = new com.aldetor.jasverifier.pki.x509.X509CRL(cData.toByteArray());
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
		String current = com.aldetor.jasverifier.common.util.DateUtil.currentTimestamp();
		// Both bounds are inclusive, and loadCrl must have succeeded first.
		String thisUpdate = com.aldetor.jasverifier.common.util.DateUtil.formatDate(crl.getThisUpdate(), dateFormat);
		// nextUpdate is optional; without it the list sets no upper bound.
		String nextUpdate = crl.getNextUpdate() == null ? current
			: com.aldetor.jasverifier.common.util.DateUtil.formatDate(crl.getNextUpdate(), dateFormat);

		// valid when the current date lies between thisUpdate and nextUpdate
		if (support.toLong(current) >= support.toLong(thisUpdate)
			&& support.toLong(current) <= support.toLong(nextUpdate)) {
			return true;
		}

		return false;
	}

	public boolean verify(java.security.cert.Certificate certificate) {
		return crl.check(certificate);
	}

	public boolean verifySignature(java.security.PublicKey caPublicKey) {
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
