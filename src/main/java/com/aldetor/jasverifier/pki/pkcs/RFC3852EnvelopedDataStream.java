package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;
import com.aldetor.jasverifier.pki.asn1.Pem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.security.Key;
import java.security.PrivateKey;
import javax.crypto.SecretKey;

/**
 * 데이터 크기가 크거나 대용량 파일 등을 처리할 때는 메모리 공간이 충분하지 않기 때문에 스트림 형태의 데이터 처리가 필요하다.<br/>
 * <br/>
 * EnvelopedData를 입력 스트림으로 부터 바로 읽거나 출력 스트림으로 바로 쓰고, 또 EnvelopedData에 포함된 파일을 입력 스트림으로 처리할 수 있도록 ContentStream으로 구성한다.
 */
public class RFC3852EnvelopedDataStream implements ContentStream {

	int version; //버전
	protected Vector recipientInfos = new Vector(); //수신자 정보
	protected SecretKey contentKey; //콘텐츠 암호화 키
	private EncryptedContentInfoStream contentInfo; //암호화된 내용 정보

	protected RFC3852EnvelopedDataStream() {
		super();
	}

	/**
	 * 암호화를 위해 설정.
	 * 
	 * @param in 내용 입력 스트림
	 * @param algorithm 알고리듬 ID 
	 * @throws PKCSException
	 */
	public RFC3852EnvelopedDataStream(InputStream in, AlgorithmID algorithm) throws PKCSException {
		contentInfo = new EncryptedContentInfoStream(ObjectID.CONTENT_TYPE, in);
		// The returned key is kept so that toASN1 can wrap it for each recipient when the data is
		// written.
		contentKey = contentInfo.generateKey(algorithm);
	}

	/**
	 * 수신자 정보와 암호화된 내용 정보를 생성.
	 * 
	 * @param recipients 수신자 메시지 암호화 키 정보
	 * @param stream 암호화된 내용 정보
	 */
	public RFC3852EnvelopedDataStream(RecipientInfo[] recipients, EncryptedContentInfoStream stream) {
		// The content key is left null here, so toASN1 never wraps a key and the given recipients
		// must already hold their encrypted keys.
		recipientInfos = Pem.toVector(recipients);
		this.contentInfo = stream;
	}

	/**
	 * PKCS#7 data로 부터 인스턴스 생성.
	 *
	 * @param p7data PKCS#7 data
	 * @exception PKCSException
	 * @exception IOException
	 */
	public RFC3852EnvelopedDataStream(InputStream p7data) throws PKCSException, IOException {
		parse(p7data);
	}

	/**
	 * 탑재된 스트림 내용을 읽음.
	 *
	 * @param input DER 인코딩된 입력 스트림
	 * @exception IOException
	 * @exception PKCSException
	 */
	public void parse(InputStream input) throws IOException, PKCSException {
		if (!(input instanceof DERInputStream)) {
			// Any other stream is wrapped so that DER elements can be read from it one at a time.
			input = new DERInputStream(input);
		}
		DERInputStream content = ((DERInputStream) input).readSequence(); //엔벌롭드 데이터

		// Fields are read in EnvelopedData order: version, then recipients, then the encrypted
		// content. The content comes last so it can be left on the stream and read through
		// getContent.
		version = content.readInteger().intValue(); //버전

		try {
			this.recipientInfos = Pem.toVector((RecipientInfo[]) SEQUENCE.decodeArray(DERCoder.decode(content), RecipientInfo.class)); //수신자 정보
		} catch (ASN1Exception e) {
			throw new PKCSException("수신자 정보 파싱 오류 발생!");
		}

		//암호화된 데이터 (내용)
		this.contentInfo = new EncryptedContentInfoStream(content);
	}

	/**
	 * 내용의 형식 반환.
	 * 
	 * @return 내용의 형식
	 */
	public ObjectID getContentType() {
		return ObjectID.ENVELOPED_DATA;
	}

	/**
	 * 수신자 정보 설정.
	 * 
	 * @param recipients 수신자 정보
	 */
	public void setRecipientInfos(RecipientInfo[] recipients) {
		recipientInfos = Pem.toVector(recipients);
	}

	/**
	 * 수신자 정보 반환.
	 * 
	 * @return 수신자 정보
	 */
	public RecipientInfo[] getRecipientInfos() {
		return (RecipientInfo[])Pem.toArray(recipientInfos, RecipientInfo.class);
	}

	/**
	 * 수신자 정보 추가.
	 * 
	 * @param recipient 수신자 정보
	 */
	public void addRecipientInfo(RecipientInfo recipient) {
		recipientInfos.addElement(recipient);
	}

	/**
	 * 암호화된 내용 정보 반환.
	 * 
	 * @return 암호화된 내용 정보
	 */
	public Object getEncryptedContent() {
		return contentInfo;
	}

	/**
	 * 내용 스트림 반환.
	 * 
	 * @return 내용 스트림
	 */
	public InputStream getContent() {
		return contentInfo.getInputStream();
	}

	/**
	 * PKCS#7 버전 확인 반환.
	 * 
	 * @return PKCS#7 버전
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * 블록 크기를 지정하지 않은 ASN1 데이터 반환.
	 */
	public ASN1 toASN1() throws PKCSException {
		return toASN1(-1);
	}

	/**
	 * ASN1 데이터 반환.
	 * 
	 * @param blockSize 암호화된 내용의 블록 크기
	 * @return ASN1 데이터
	 * @exception PKCSException
	 */
	protected ASN1 toASN1(int blockSize) throws PKCSException {
		// An empty recipient list passes this check and is written as an empty SET.
		if (this.recipientInfos == null) {
			throw new PKCSException("수신자가 명시되지 않았습니다.");
		}

		// A key exists only for instances built for encryption, so parsed data is written out
		// without re-wrapping. Wrapping must happen before the SET below is built so that each
		// recipient carries its wrapped key.
		if (this.contentKey != null) { //콘텐츠 암호화 키를 수신자별로 암호화
			Enumeration e = recipientInfos.elements();
			while (e.hasMoreElements()) ((RecipientInfo)e.nextElement()).encryptKey(contentKey);
		}

		// The requested block size, or -1 from toASN1(), goes only to the content info. The outer
		// INTEGER is always taken from the version field, which is 0 unless parse set it.
		contentInfo.setBlockSize(blockSize);
		SEQUENCE seq = new SEQUENCE(true);
		try {
			seq.add(new INTEGER(this.version)); //버전
			seq.add(new SET(this.recipientInfos)); //수신자 정보

			//암호화된 데이터 (내용)
			seq.add(contentInfo.toASN1());
		} catch (ASN1Exception e) {
			throw new PKCSException(e.toString());
		}
		return seq;
	}

	/**
	 * 지정 출력 스트림에 쓰기.
	 * 
	 * @param out PKCS#7 데이터를 출력할 스트림
	 * @exception IOException
	 */
	public void writeTo(OutputStream out) throws IOException {
		try {
			// The PKCSException is turned into an IOException because this method may only throw
			// IOException.
			DERCoder.encode(toASN1(), out);
		} catch (PKCSException e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * 지정 블록 크기로 출력 스트림에 쓰기.
	 * 
	 * @param out PKCS#7 데이터를 출력할 스트림
	 * @param blockSize 암호화된 내용의 블록 크기
	 * @exception IOException
	 */
	public void writeTo(OutputStream out, int blockSize) throws IOException {
		try {
			DERCoder.encode(toASN1(blockSize), out);
		} catch (PKCSException e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * 인스턴스와 연관된 정보를 문자열로 반환.
	 * 
	 * @return 인스턴스와 연관된 정보가 담긴 문자열
	 */
	@Override
	public String toString() {
		return describe(false);
	}

	/**
	 * 인스턴스와 연관된 정보를 문자열로 반환.
	 * 
	 * @param showsEncInfo 수신자 정보 상세 출력 여부
	 * @return 인스턴스와 연관된 정보가 담긴 문자열
	 */
	public String describe(boolean showsEncInfo) {
		StringBuffer buf = new StringBuffer();
		buf.append("버전: " + version + "\n");
		// Recipients are numbered from 1 here, while decrypt indexes them from 0.
		if (showsEncInfo) for (int i=0; i<recipientInfos.size(); i++) buf.append("\n수신자 정보 " + (i+1) + ": {\n" + ((RecipientInfo)recipientInfos.elementAt(i)).toString() + "\n}");
		else buf.append("\n수신자 정보: " + recipientInfos.size() + "\n");
		buf.append("\n암호화된 내용 정보: {\n" + contentInfo.toString() + "}");
		return buf.toString();
	}

	/**
	 * 수신자 암호화 정보.
	 * 
	 * @param privKey 개인 키
	 * @param recipientIndex 수신자 정보(신원 확인을 위한 식별자) 첨자
	 * @exception PKCSException
	 */
	public void decrypt(PrivateKey privKey, int recipientIndex) throws PKCSException {
		// recipientIndex is a 0-based position in recipientInfos. An index out of range makes
		// Vector.elementAt throw ArrayIndexOutOfBoundsException.
		SecretKey cipherKey = ((RecipientInfo)recipientInfos.elementAt(recipientIndex)).decryptKey(privKey);
		contentInfo.setupCipher(cipherKey);
	}

	/**
	 * 공통 암호화 정보.
	 * 
	 * @param key 공통 암호화 정보
	 * @exception PKCSException
	 */
	public void decrypt(Key key)
			throws PKCSException {
		contentInfo.setupCipher(key); //콘텐츠 복호화
	}

}
