package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  <p>
 * 암호화된 내용 정보를 <i>stream</i> 기반으로 다루는 타입을 정의한다.
 * </p>
 */
public class EncryptedContentInfoStream {

	public void encodeTo(OutputStream stream)
    throws IOException, PKCSException
	{
		// Writes straight to the caller's stream and leaves it open.
		DERCoder.encode(getContent(),
				stream);
	}

	public ObjectID getContentType()
    {
		return contentType;
    }
	
	
	public AlgorithmID getAlgorithm()
    {
		return encryptedContent;
	}
	
	// 내용과 그 존재 여부로 내용 스트림을 만든다.
	public InputStream getContentStream() {
		return new ContentInputStream(this.algorithm,
				hasAlgorithm());
	}
	
	public boolean hasAlgorithm() {
		// True only when algorithm is set; getContentStream passes this flag along with the
		// algorithm.
		if (this.algorithm != null) return true;
		else return false;
	}
	
	@Override public String toString()
	{
	  StringBuffer buffer = new StringBuffer();
	  // A null contentType throws NullPointerException here, since getName is called without a
	  // check.
	  buffer.append("내용 타입: " + this.contentType.getName() + "\n");
	  buffer.append("내용 암호화 알고리즘: " + this.encryptedContent + "\n");
	  return buffer.toString();
	}
}
