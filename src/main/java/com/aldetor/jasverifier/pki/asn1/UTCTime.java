package com.aldetor.jasverifier.pki.asn1;

/**
 * ASN.1 UTCTime: the GeneralizedTime text form under tag 23, with a two-digit year.
 */
public class UTCTime extends GeneralizedTime {

	protected UTCTime() {
		super();
		this.type = ASN1Type.UTC_TIME;
	}

	public UTCTime(String value) {
		super(value);
		this.type = ASN1Type.UTC_TIME;
	}
}
