/*
 * Reads and writes the policyConstraints extension: two optional skip-certificate counts under
 * context tags [0] and [1], with -1 standing for an absent count. decode walks the elements in any
 * order, reads each value from the tagged element's raw content octets, and picks the field by tag
 * number, ignoring other numbers. toASN1 writes back only the counts that are 0 or more, [0]
 * before [1].
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

import java.math.BigInteger;

/**
 * <pre>
 * PolicyConstraints ::= SEQUENCE {
 *      requireExplicitPolicy           [0] SkipCerts OPTIONAL,
 *      inhibitPolicyMapping            [1] SkipCerts OPTIONAL }
 * </pre>
 */
public class PolicyConstraints extends X509BasicExtension {

	public static final ObjectID OID = new ObjectID("2.5.29.36", "PolicyConstraints");

	/** -1 when absent */
	private int requireExplicitPolicy = -1;
	/**
	 * Uses the same -1 convention for an absent count.
	 */
	private int inhibitPolicyMapping = -1;

	@Override
	public ObjectID getObjectID() {
		return OID;
	}

	@Override
	public void decode(ASN1 asn) throws X509ExtensionException {
		try {
			for (int i = 0; i < asn.size(); i++) {
				// Each element is expected to be a tagged ConSpec; its value holds the untouched
				// content octets.
				ConSpec cs = (ConSpec) asn.get(i);
				// implicitly tagged INTEGER: the content octets are kept as read
				int value = new BigInteger((byte[]) cs.getValue()).intValue();
				// The octets are read as a big-endian two's complement number: a single 0x02 gives
				// 2, and 0x00 0x80 gives 128.
				if (cs.getType().getNumber() == 0) {
					requireExplicitPolicy = value;
				} else if (cs.getType().getNumber() == 1) {
					inhibitPolicyMapping = value;
				}
			}
		} catch (ASN1Exception e) {
			throw new X509ExtensionException(e.getMessage());
		}
	}

	@Override
	public ASN1 toASN1() {
		SEQUENCE seq = new SEQUENCE();
		if (requireExplicitPolicy >= 0) {
			// Wraps the count as an INTEGER under tag [0], mirroring the tag numbers that decode
			// checks.
			seq.add(new ConSpec(0, new INTEGER(requireExplicitPolicy), true));
		}
		if (inhibitPolicyMapping >= 0) {
			seq.add(new ConSpec(1, new INTEGER(inhibitPolicyMapping), true));
		}
		return seq;
	}

	public int getRequireExplicitPolicy() {
		return requireExplicitPolicy;
	}

	public int getInhibitPolicyMapping() {
		return inhibitPolicyMapping;
	}

	@Override
	public int hashCode() {
		return OID.hashCode();
	}

	@Override
	public String toString() {
		// Absent counts print as -1.
		return "requireExplicitPolicy: " + requireExplicitPolicy + ", inhibitPolicyMapping: " + inhibitPolicyMapping;
	}
}
