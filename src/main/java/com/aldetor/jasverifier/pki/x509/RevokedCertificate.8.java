package com.aldetor.jasverifier.pki.x509;

public class RevokedCertificate extends CertificateEntry {
	/**
	 * 전자서명인증서 정보(사람이 읽을수 있는 포맷)를 반환한다.
	 *
	 * @return 사람이 읽을수 있는 형태의 인증서 정보
	 */
	@Override
	public String toString() {
		// Shows extensions only in summary form.
		return this.formatCertificate(false);
	}
	
	/**
	 * 확장 필드를 포함한 전자서명인증서 정보를 반환한다.
	 *
	 * @param extended
	 *            확장 필드 포함 여부, {@code true}이면 확장 필드를 포함한다.
	 * @return 확장 필드를 포함(if {@code extended} is {@code true}) 사람이 읽을수 있는 형태의 인증서 정보
	 */
	public String formatCertificate(boolean extended) {
		StringBuffer buf = new StringBuffer();
		String tll = "폐지된 인증서";
		buf.append(tll + ": ");
		String tl;
		tl = "일련번호: " + this.serialNumber;
		buf.append(tl + "\n");
		tl = "폐지시각: " + this.revocationTime.toDisplayString();
		buf.append(tl + "\n");
		if (this.hasExtensions()) {
			if (extended) {
				// The full form comes from the extensions object's own string conversion.
				buf.append(this.extensions);
			} else {
				// Unlike the lines above, this summary line gets no trailing newline.
				tl = "확장필드: " + this.extensions.toSummaryString();
				buf.append(tl);
			}
		}
		
		return buf.toString();
	}
}
