/*
 * Holds one private key with its chain of X.509 certificates, either read from a DER byte stream
 * where the key comes first and the certificates follow, or built directly from objects. Reading
 * parses the key with ASN1Info, then keeps parsing certificates from the same stream until it is
 * nearly drained. write emits the key and then each certificate in order, as raw DER or as PEM
 * text. encrypt and decrypt swap the held key between its plain and EncPrivateKeyInfo forms, and
 * isEncrypted reports which form is held now.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.crypto.KeyProtectionException;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PrivateKeyInfoException;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Pem;
import com.aldetor.jasverifier.pki.util.PemUtil;
import com.aldetor.jasverifier.pki.pkcs.EncPrivateKeyInfo;
import com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Vector;

/**
 * 인증서와 개인키 파일을 하나로 포장하는 클래스입니다.
 */
public class KeyAndCertificate {

	private X509Certificate[] certificates;
	private PrivateKey privateKey;
	
	private static final int FORMAT_DER = 1;
	private static final int FORMAT_PEM = 2;
	
	public KeyAndCertificate(String filename) throws IOException {
		this(new FileInputStream(filename), true);
	}
	
	public KeyAndCertificate(InputStream in) throws IOException {
		// The stream first goes through PemUtil.decode, and the result is passed to the matching
		// constructor, which reads it as DER.
		this(PemUtil.decode(in));
	}

	public KeyAndCertificate(byte[] buf) throws IOException {
		this(new ByteArrayInputStream(buf), true);
	}

	/**
	 * Constructor
	 * 스트림에서 개인키와 그 뒤에 이어지는 인증서들을 읽는다.
	 * 
	 * @param in an InputStream
	 * @param pem 사용되지 않음
	 * @throws IOException stream 처리 중 에러가 날 경우
	 */
	@SuppressWarnings("unchecked")
	private KeyAndCertificate(InputStream in, boolean pem) throws IOException {
		try {
			ASN1 asn1 = new ASN1Info(in).toASN1();
			// Two components (algorithm, encrypted data) mark the password-protected form; every
			// other count is parsed as a plain key.
			if (asn1.size() == 2) {
				privateKey = new EncPrivateKeyInfo(asn1);
			} else {
				privateKey = PrivateKeyInfo.parse(asn1);
			}
		} catch (PrivateKeyInfoException e) {
			throw new IOException("개인키를 복호화할 수 없습니다: " + e.toString());
		} catch (ASN1Exception e) {
			throw new IOException("개인키를 복호화할 수 없습니다: " + e.toString());
		}
		
		Vector certs = new Vector();
		// Certificates are read back to back until 10 or fewer bytes remain available, and any
		// such tail is left unread.
		while(in.available() > 10) {
			try {
				certs.addElement( new X509Certificate(in) );
			} catch (X509CertificateException e) {
				throw new IOException("인증서를 복호화할 수 없습니다: " + e.toString());
			}
		}
		
		certificates = new X509Certificate[certs.size()];
		certs.copyInto(certificates);
		in.close();
	}
	
	public KeyAndCertificate(PrivateKey privateKey, X509Certificate[] certificates) {
		this.privateKey = privateKey;
		this.certificates = certificates;
	}
	
	public X509Certificate[] getCertificates() {
		return certificates;
	}
	
	public PrivateKey getPrivateKey() {
		return privateKey;
	}
	
	/**
	 * DER 또는 PEM 형식으로 개인키와 인증서를 스트림에 기록한다.
	 */
	public void write(OutputStream out, int encoding) throws IOException {
		// Only the DER constant selects raw output, and every other value, PEM included, produces
		// PEM text.
		if (encoding == FORMAT_DER) {
			out.write( privateKey.getEncoded() );
			for (int i = 0; i < certificates.length; i++) {
				certificates[i].writeTo(out);
			}
		} else {
			out.write( Pem.privateKeyToPem(privateKey).getBytes());
			for (int i = 0; i < certificates.length; i++) {
				out.write( Pem.certificateToPem(certificates[i]).getBytes());
			}
		}
		// The stream is closed here, so the caller cannot write more to it afterwards.
		out.close();
	}
	
	/**
	 * DER 또는 PEM 형식으로 개인키와 인증서를 파일에 기록한다.
	 */
	public void write(String filename, int encoding) throws IOException {
		write( new FileOutputStream(filename), encoding );
	}
	
	public boolean isEncrypted() {
		return ( privateKey instanceof EncPrivateKeyInfo );
	}
	
	public void encrypt(char[] password, AlgorithmID algorithm, SecureRandom rand) throws KeyProtectionException {
		// A key that is already encrypted is left as it is, whatever password is given.
		if (isEncrypted()) return;

		EncPrivateKeyInfo encKey = new EncPrivateKeyInfo(privateKey);
		// No default algorithm is known, so one must be given.
		if (algorithm == null) throw new KeyProtectionException("개인키 암호 알고리즘이 지정되지 않았습니다.");
		if (rand == null) rand = new SecureRandom();
		encKey.encrypt(password, algorithm, rand);
		// The held key is replaced only after encryption succeeds, so a failure keeps the plain
		// key.
		privateKey = encKey;
	}
	
	public PrivateKey decrypt(char[] password) throws KeyProtectionException {
		if (isEncrypted()) {
			try {
				// On success, the key returned by decrypt replaces the held one and is also the
				// return value.
				privateKey = ((EncPrivateKeyInfo)privateKey).decrypt(password);
			} catch (KeyProtectionException e) {
				throw e;
			} catch (Throwable e) {
				// Any failure other than KeyProtectionException yields null and keeps the key
				// encrypted.
				return null;
			}
		}
		return privateKey;
	}
}
