package com.aldetor.jasverifier.pki.pkcs;

import java.io.InputStream;

public class SignedAndEnvelopedData extends SignedData
		implements Content, DigestProvider {

	/**
	 * Returns the stored array itself, so callers share it.
	 */
	public RecipientInfo[] getRecipientInfos() {
		return recipientInfos;
	}

	/**
	 * Both content accessors read from the encrypted content info.
	 */
	@Override
	public InputStream getInputStream() {
		return encryptedContentInfo.getInputStream();
	}

	@Override
	public byte[] getContentBytes() {
		return encryptedContentInfo.getContentBytes();
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}
}
