package com.aldetor.jasverifier.pki.asn1;

public class ObjectID extends ASN1 {

	/**
	 * Each constant pairs a dotted identifier string with a human-readable name.
	 */
	public static ObjectID SDSI_CERTIFICATE = new ObjectID("1.2.840.113549.1.9.22.2", "SDSI 인증서");
	public static ObjectID CRL_TYPE = new ObjectID("1.2.840.113549.1.9.23", "CRL 타입");
	/**
	 * Its dotted form extends CRL_TYPE by one arc, placing it beneath that type.
	 */
	public static ObjectID X509_CRL = new ObjectID("1.2.840.113549.1.9.23.1", "X.509 CRL");

	/** CPS의 위치 */
	public static ObjectID ID_PKIX_CPS = new ObjectID("1.3.6.1.5.5.7.2.1", "id-pkix-cps");
	public static ObjectID ID_PKIX_UNOTICE = new ObjectID("1.3.6.1.5.5.7.2.2", "id-pkix-unotice");
	public static ObjectID ID_KISA_IDENTIFY_DATA = new ObjectID("1.2.410.200004.10.1.1", "id-kisa-identifyData");
	/**
	 * Its dotted form extends ID_KISA_IDENTIFY_DATA by one arc, placing it beneath that
	 * identifier.
	 */
	public static ObjectID ID_VID = new ObjectID("1.2.410.200004.10.1.1.1", "id-VID");

	public static ObjectID ID_PBKDF2 = new ObjectID("1.2.840.113549.1.5.12", "id-PBKDF2");
	public static ObjectID ID_HMAC_WITH_SHA1 = new ObjectID("1.2.840.113549.2.7", "id_hmacWithSHA1");

	public static ObjectID CRL_DISTRIBUTION_POINTS = new ObjectID("2.5.29.31", "cRLDistributionPoints");

	public static ObjectID ID_DATA = new ObjectID("1.2.840.113549.1.7.1", "id-data");
	public static ObjectID ID_SIGNED_DATA = new ObjectID("1.2.840.113549.1.7.2", "id-signedData");
}
