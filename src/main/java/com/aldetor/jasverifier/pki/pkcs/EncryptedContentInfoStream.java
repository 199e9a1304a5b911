package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.CipherEngine;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import java.io.InputStream;
import java.security.SecureRandom;

public class EncryptedContentInfoStream {

	private static SecureRandom random;
	InputStream contentStream;
	ObjectID objectId;
	AlgorithmID algorithm;
	int mode;
	/**
	 * Stays -1 unless the public constructor runs, which sets it to 1.
	 */
	int index = -1;
	CipherEngine cipherEngine;

	protected EncryptedContentInfoStream() {
		mode = -1;
	}

	public EncryptedContentInfoStream(ObjectID id, InputStream stream) {
		// Chaining leaves mode at -1 here too.
		this();
		contentStream = stream;
		objectId = id;
		index = 1;
	}
}
