package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.io.IOException;
import java.io.InputStream;

public class EncryptedContentInfoStream {

	public EncryptedContentInfoStream(ObjectID contentType, AlgorithmID cipher) {

		// The no-argument constructor runs first, so these assignments come after it.
		this();

		this.contentType = contentType;
		this.algorithm = cipher;
	}

	/**
	 * PKCS Encrypted Content Info
	 * <p>
	 * EncryptedContentInfo ::= SEQUENCE {<br>
	 * &nbsp;&nbsp;contentType ContentType,<br>
	 * &nbsp;&nbsp;contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,<br>
	 * &nbsp;&nbsp;encryptedContent[0] IMPLICIT EncryptedContent OPTIONAL}<br>
	 * 
	 * EncryptedContent ::= OCTET STRING<br>
	 * <br>
	 * ContentEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier<br>
	 *
	 * @param in
	 * @throws IOException {@linkplain IOException}
	 */
	public EncryptedContentInfoStream(InputStream in) throws IOException, PKCSException {

		this();
		
		parse(in);
	}

	protected void parse(InputStream in) throws IOException, PKCSException {

		DERInputStream din;

		stage = 2;

		// An existing DERInputStream is read directly rather than wrapped again.
		if (in instanceof DERInputStream) {
			din = ((DERInputStream) in).readSequence();
		} else {
			din = new DERInputStream(in).readSequence();
		}

		// Fields are read in the SEQUENCE's order: content type, then algorithm.
		this.contentType = din.readObjectId();

		algorithm = new AlgorithmID(din);

		// Encrypted content is optional: if the sequence ends after the algorithm,
		// encryptedContent stays unset.
		if (din.peekByte() == -1)
			return;

		/* OPTIONAL */ if (din.readFlags(4) != 0) {
			throw new IOException("암호화 내용 파싱 오류!");
		}

		encryptedContent = din.readOctets();
	}
}
