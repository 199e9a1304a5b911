package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.BitString;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;

/**
 * <pre>
 * KeyUsage ::= BIT STRING {
 *      digitalSignature (0), nonRepudiation (1), keyEncipherment (2), dataEncipherment (3),
 *      keyAgreement (4), keyCertSign (5), cRLSign (6), encipherOnly (7), decipherOnly (8) }
 * </pre>
 */
public class KeyUsage extends X509BasicExtension {

	public static final ObjectID OID = new ObjectID("2.5.29.15", "KeyUsage");

	/** bit n of the BIT STRING is 1 &lt;&lt; n, so keyCertSign is 0x20 */
	private int usageBits;

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(ASN1 asn) {
		byte[] bytes = (byte[]) asn.getValue();
		usageBits = 0;
		for (int n = 0; n < bytes.length * 8 && n < 32; n++) {
			if ((bytes[n / 8] & (0x80 >> (n % 8))) != 0) {
				usageBits |= 1 << n;
			}
		}
	}

	@Override
	public ASN1 toASN1() {
		return new BitString(getBits());
	}

	public int getUsageBits() {
		return usageBits;
	}

	/**
	 * @return one flag per named bit (at least 9), bit 0 first
	 */
	public boolean[] getBits() {
		boolean[] bits = new boolean[Math.max(9, 32 - Integer.numberOfLeadingZeros(usageBits))];
		for (int n = 0; n < bits.length; n++) {
			bits[n] = (usageBits & (1 << n)) != 0;
		}
		return bits;
	}

	@Override
	public int hashCode() {
		return OID.hashCode();
	}

	@Override
	public String toString() {
		return "0x" + Integer.toHexString(usageBits);
	}
}
