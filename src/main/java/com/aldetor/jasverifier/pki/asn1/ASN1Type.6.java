package com.aldetor.jasverifier.pki.asn1;

public class ASN1Type implements Cloneable, ASN1Constant {
	
	@Override
	public int hashCode() {
		// Class goes in the high byte, tag number in the low bits; CONTEXT-SPECIFIC 0 gives 128 <<
		// 24, which is negative as an int.
		int hash = (this.tagNumber | (this.tagClass << 24));
		
		return hash;
	}
	
	/**
	 * 이 객체의 복사본을 생성하여 반환한다.
	 */
	@Override
	public Object clone() {
		return new ASN1Type(this.tagNumber, this.name, this.tagClass);
	}
	
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		buf.append("ASN.1 ");
		
		if(this.tagClass == 64) {
			buf.append("APPLICATION");
		} else if(this.tagClass == 128) {
			buf.append("CONTEXT-SPECIFIC");
		} else if(this.tagClass == 192) {
			buf.append("PRIVATE");
		} else {
			buf.append("UNIVERSAL");
		}
		buf.append(" 클래스 [타입명 = " + this.name + " | 태그 번호 = " + this.tagNumber + "]");
		
		return buf.toString();
	}

	private static Class loadClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
