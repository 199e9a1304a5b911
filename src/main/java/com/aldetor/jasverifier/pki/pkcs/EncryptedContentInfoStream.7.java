package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

public class EncryptedContentInfoStream {
    /**
     * get ASN.1 encoding
     */
    public ASN1 toASN1() throws PKCSException
    {
	SEQUENCE result = new SEQUENCE(true);
	result.add(contentType);
	result.add(contentEncryptionAlgorithm.toASN1Object());
	Object o = null;
	OctetString content;

	// Only a positive blockSize takes this branch; zero or negative uses a fixed 1024 for the
	// encrypting stream instead.
	if (blockSize > 0)
	{
	    // the content stream is wrapped before it is encoded in blocks
	    if (inputStream != null)
	    {
		// The field itself is replaced by the encrypting wrapper, so later reads of inputStream
		// return encrypted data.
		inputStream = new EncryptingInputStream(inputStream, cipher, blockSize);
	    }
	    content = new OctetString(inputStream, blockSize);
	}
	else
	{
	    if (inputStream != null)
	    {
		inputStream = new EncryptingInputStream(inputStream, cipher, 1024);
	    }
	    content = new OctetString(inputStream);
	}
	result.add(new ConSpec(0, content, true));
	return result;
    }

}
