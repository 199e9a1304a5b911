/*
 * Represents an X.509 extension that could not be decoded, keeping its object ID, criticality flag
 * and an optional message so it can still be displayed; it cannot be encoded, and decoding leaves
 * it unchanged.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

/**
 * 손상된 확장 필드를 보여줄 때 사용 
 */
public class ErrorExtension extends X509BasicExtension {
	
	private ObjectID oid;
	private String message;

	public ErrorExtension(ObjectID oid, boolean critical, String message) {
		this.oid = oid;
		this.critical = critical;
		this.message = message;
	}

	@Override
	public ASN1 toASN1() throws X509ExtensionException {
		// Encoding always fails, so callers serializing extensions must handle this exception.
		throw new X509ExtensionException("ErrorExtension은 손상된 확장필드를 보여줄 때만 사용됩니다.");
	}

	@Override
	public void decode(ASN1 ext) {
	}

	@Override
	public int hashCode() {
		// The hash depends only on the object ID, not on criticality or message.
		return oid.hashCode();
	}

	@Override
	public ObjectID getObjectID() {
		return oid;
	}

	@Override
	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append("이 확장필드는 초기화할 수 없습니다.");
		// A null message leaves only the fixed first line.
		if (message != null)
			buf.append("\n" + message);
		return buf.toString();
	}

}
