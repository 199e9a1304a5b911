package com.aldetor.jasverifier.pki.asn1;

public class AlgorithmID implements ASN1Structure {
	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof, so equals returns false.
		if (!(obj instanceof AlgorithmID)) {
			return false;
		}
		
		AlgorithmID other = (AlgorithmID)obj;
		// Only the algorithm identifier is compared, so IDs with different parameters are equal.
		return algorithm.equals(other.algorithm);
		
	}
	
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(algorithm.toDisplayString());
		// Mark the identifier when it carries parameters other than the NULL type
		if (parameters != null && !parameters.isOfType(ASN1Type.NULL)) {
			s.append("(매개변수 포함)");
		}
		
		return s.toString();
	}
}
