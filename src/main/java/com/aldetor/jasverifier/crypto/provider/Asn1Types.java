package com.aldetor.jasverifier.crypto.provider;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Type;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.INTEGER;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * ASN.1 values of the provider, encoded and decoded through the pki.asn1 classes.
 */
public final class Asn1Types {

	private Asn1Types() {
	}

	/**
	 * The tag a value is made with; no member of it is read.
	 */
	public static class Asn1Tag {
	}

	/**
	 * An ASN.1 INTEGER held as a BigInteger, with its DER encoding.
	 */
	public static class Asn1Value {

		private final BigInteger value;

		/**
		 * The tag is taken as given and not read: the value is always encoded as a universal INTEGER.
		 */
		public Asn1Value(BigInteger value, Asn1Tag tag) {
			this.value = value;
		}

		/**
		 * Reads a DER INTEGER; anything else, or anything more, is refused with ASN1Exception.
		 */
		public Asn1Value(byte[] encoded) throws ASN1Exception {
			this(decode(encoded), null);
		}

		private static BigInteger decode(byte[] encoded) throws ASN1Exception {
			ASN1 asn = DERCoder.decode(encoded);
			// another type, trailing bytes or a longer form than DER's re-encode differently
			if (!(asn instanceof INTEGER) || !Arrays.equals(DERCoder.encodeToBytes(asn), encoded)) {
				throw new ASN1Exception("DER INTEGER가 아닙니다.");
			}
			return (BigInteger) asn.getValue();
		}

		public BigInteger getValue() {
			return value;
		}

		public byte[] getEncoded() {
			return DERCoder.encodeToBytes(new INTEGER(value));
		}

		public String getDisplayName() {
			return ASN1Type.INTEGER.getName();
		}

		public String describe() {
			return getDisplayName() + ": " + value;
		}
	}
}
