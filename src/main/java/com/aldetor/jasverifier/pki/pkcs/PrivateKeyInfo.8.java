package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

	public byte[] getEncoded() {
		// The encoding is prepared before its bytes are read.
		prepareEncoding();
		return encoding.getBytes();
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public void encodeTo(OutputStream stream) throws IOException {
		// Writes the encoding as it stands; unlike getEncoded, this does not call prepareEncoding
		// first.
		encoding.writeTo(stream);
	}

	@Override
	public String toString() {
		StringBuffer description = new StringBuffer();

		description.append("현재 개인키 정보는 ");
		description.append(keyAlgorithm.getName() + " 키를 포함하고 있습니다.");
		return description.toString();
	}

}
