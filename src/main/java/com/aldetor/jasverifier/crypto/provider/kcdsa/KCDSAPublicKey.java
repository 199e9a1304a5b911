package com.aldetor.jasverifier.crypto.provider.kcdsa;

import com.aldetor.jasverifier.crypto.PublicKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;

public class KCDSAPublicKey extends AbstractPublicKey implements PublicKey {
	private static final long SERIAL_ID = -1636446097509837399L;
	private BigInteger keyValue;

	public KCDSAPublicKey(BigInteger value, KCDSAParameters keyParam) {
		super(keyParam);
		this.keyValue = value;
	}

	/**
	 * Expects two components: a SEQUENCE whose second element is a SEQUENCE of three INTEGERs,
	 * then a BitString. A component of another type throws ClassCastException.
	 */
	public KCDSAPublicKey(byte[] encoded) throws ASN1Exception {
		ASN1Info info = new ASN1Info(encoded);
		if (info.getComponentCount() != 2) {
			throw new ASN1Exception("KCDSA PulbicKey component count error");
		}
		SEQUENCE seq0 = (SEQUENCE) info.getComponent(0);
		BitString bs1 = (BitString) info.getComponent(1);
		if (2 != seq0.getComponentCount()) {
			throw new ASN1Exception("KCDSA PulbicKey param component count error");
		}
		SEQUENCE seq1 = (SEQUENCE) seq0.getComponent(1);
		if (3 != seq1.getComponentCount()) {
			throw new ASN1Exception("KCDSA PulbicKey param key component count error");
		}
		this.setParameters(new KCDSAParameters(
				(INTEGER) seq1.getComponent(0),
				(INTEGER) seq1.getComponent(1),
				(INTEGER) seq1.getComponent(2)));

		// the key value starts after the first four bytes of the bit string
		byte[] bu = (byte[]) bs1.getBytes();
		// A bit string shorter than four bytes makes this length negative and throws
		// NegativeArraySizeException, not ASN1Exception.
		byte[] newbu = new byte[bu.length - 4];
		for (int i=0; i<newbu.length; i++)	newbu[i] = bu[i+4];
		// Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 still gives a positive
		// value.
		keyValue = new BigInteger(1, newbu);
	}

	public BigInteger getValue() {
		return this.keyValue;
	}

	public String getAlgorithm() {
		return "KCDSA";
	}

	public byte[] getEncoded() {
		System.out.println("KCDSAPublicKeyParameters getEncoded() not impl...");
		return null;
	}

	public String getFormat() {
		System.out.println("KCDSAPublicKeyParameters getFormat() not impl...");
		return null;
	}
}
