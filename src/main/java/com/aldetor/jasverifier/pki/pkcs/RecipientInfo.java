package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.provider.key.RawSecretKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.OctetString;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.Pem;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * PKCS#7 RecipientInfo 구조입니다.
 *
 */
public class RecipientInfo implements ASN1Structure {
	/**
	 * RecipientInfo 구조의 버전 정보를 저장합니다.
	 */
	private int version;

	/**
	 * IssuerAndSerialNumber 구조를 저장합니다.
	 */
	private IssuerAndSerialNumber issuerAndSerialNumber;

	/**
	 * 대칭키 암호화 알고리즘을 저장합니다.
	 */
	private AlgorithmID keyEncryptionAlgorithm;

	/**
	 * 공개키 정보를 저장합니다.
	 */
	private PublicKey publicKey;

	/**
	 * 암호화된 대칭키를 저장합니다.
	 */
	private byte[] encryptedKey;

	/**
	 * 기본 생성자입니다.
	 */
	public RecipientInfo() {
	}

	/**
	 * 데이터들을 설정하여 객체가 초기화됩니다.
	 * 
	 * @param issuerAndSerialNumber
	 * @param keyEncryptionAlgorithm
	 * @param encryptedKey
	 */
	public RecipientInfo(IssuerAndSerialNumber issuerAndSerialNumber,
			AlgorithmID keyEncryptionAlgorithm, byte[] encryptedKey) {
		// version stays 0 here, and toASN1 writes whatever version holds.
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = encryptedKey;
	}

	/**
	 * 인증서의 공개키와 키 암호화 알고리즘으로 RecipientInfo를 초기화합니다.
	 * 
	 * @param cert
	 *            인증서
	 * @param keyEncryptionAlgorithm
	 *            대칭키 암호화 알고리즘
	 * @throws NoSuchAlgorithmException
	 *             지원하지 않는 키 암호화 알고리즘인 경우 발생합니다.
	 */
	public RecipientInfo(Certificate cert, AlgorithmID keyEncryptionAlgorithm)
			throws NoSuchAlgorithmException {
		this.publicKey = cert.getPublicKey();
		this.issuerAndSerialNumber = new IssuerAndSerialNumber(cert);
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;

		// The check runs after the fields are assigned, but a rejected object is never returned to
		// the caller.
		if (!this.keyEncryptionAlgorithm.equals(AlgorithmID.RSA_KEY_TRANSPORT)) {
			throw new NoSuchAlgorithmException(this.keyEncryptionAlgorithm.getName()
					+ "는(은) 알 수 없는 키 암호화 알고리즘입니다.");
		}
	}

	/**
	 * ASN.1 구조로부터 객체를 초기화합니다.
	 * 
	 * @param asn
	 * @throws ASN1Exception
	 */
	public RecipientInfo(ASN1 asn) throws ASN1Exception {
		// Reads components 0 to 3 as version, issuer and serial, algorithm and key, the same order
		// toASN1 writes them.
		decode(asn);
	}

	/**
	 * ASN.1 구조에서 필드 값들을 읽습니다.
	 */
	public void decode(ASN1 asn) throws ASN1Exception {
		// 버전 정보를 읽는다.
		this.version = ((BigInteger) asn.get(0).getValue())
				.intValue();

		// IssuerAndSerialNumber 구조를 읽는다.
		this.issuerAndSerialNumber = new IssuerAndSerialNumber(
				asn.get(1));

		// 대칭키 암호화 알고리즘 객체를 읽는다.
		this.keyEncryptionAlgorithm = new AlgorithmID(
				asn.get(2));

		// 암호화된 대칭키를 읽는다.
		this.encryptedKey = ((byte[]) asn.get(3).getValue());
	}

	/**
	 * 필드 값들을 ASN.1 SEQUENCE로 만들어 반환합니다.
	 */
	public ASN1 toASN1() {
		// ASN.1 SEQUENCE 객체를 생성한다.
		SEQUENCE sequence = new SEQUENCE();

		// 필드 값들을 넣는다.
		sequence.add(new INTEGER(this.version));
		sequence.add(this.issuerAndSerialNumber.toASN1Object());
		sequence.add(this.keyEncryptionAlgorithm.toASN1());
		sequence.add(new OctetString(this.encryptedKey));

		return sequence;
	}

	/**
	 * 개인키를 이용하여 대칭키를 복호화한다.
	 * 
	 * @param privKey
	 *            개인키
	 * @return 대칭키를 반환합니다.
	 * @throws PKCSException
	 *             알 수 없는 키 암호화 알고리즘이거나 RSA 개인키 복호화 시 문제가 발생한 경우 예외가 발생합니다.
	 */
	public SecretKey decryptKey(PrivateKey privKey)
			throws PKCSException {
		byte[] rawKey = null;

		try {
			// Both identifiers are accepted, and both take the same RSA PKCS#1 decryption below.
			if (!this.keyEncryptionAlgorithm.equals(AlgorithmID.RSA_ENCRYPTION)
					&& !this.keyEncryptionAlgorithm.equals(AlgorithmID.RSA_KEY_TRANSPORT)) {
				throw new PKCSException(
						this.keyEncryptionAlgorithm.getName()
								+ "는(은) 알 수 없는 키 암호화 알고리즘입니다.");
			}

			// private key로 cipher을 만든다.
			Cipher cipher = Cipher.getInstance("RSA/2/PKCS1Padding",
					"hsjpki");
			// Mode 2 with the private key recovers the key; encrypt uses mode 1 with the public
			// key.
			cipher.init(Cipher.DECRYPT_MODE, privKey);

			// 대칭키를 cipher을 이용하여 복호화한다.
			rawKey = cipher.doFinal(this.encryptedKey);
		} catch (NoSuchAlgorithmException e) {
			// A missing cipher implementation or provider surfaces as an unchecked
			// RuntimeException rather than PKCSException. These catches must stay ahead of the
			// catch for Exception, which would otherwise make them unreachable.
			throw new RuntimeException("\"RSA/2/PKCS1Padding\"의 구현이 없습니다.");
		} catch (NoSuchProviderException e) {
			throw new RuntimeException("\"RSA/2/PKCS1Padding\"을 지원하는 hsjpki 제공자가 없습니다.");
		} catch (Exception e) {
			// Every other failure lands here and is rethrown with only the cause's toString text
			// as its message. This includes the PKCSException thrown above for an unknown
			// algorithm.
			throw new PKCSException(e.toString());
		}
		return new RawSecretKey(rawKey, "RAW");
	}

	/**
	 * 공개키로 대칭키를 암호화하여 RecipientInfo에 저장합니다.
	 * 
	 * @param key
	 *            대칭키 정보
	 * @throws PKCSException
	 *             RSA 공개키 암호화 시 문제가 발생한 경우 예외가 발생합니다.
	 */
	public void encryptKey(SecretKey key) throws PKCSException {
		// For any other algorithm this method returns without touching encryptedKey.
		if ((this.keyEncryptionAlgorithm.equals(AlgorithmID.RSA_KEY_TRANSPORT))) {
			try {
				// 공개키로 cipher을 만든다.
				Cipher cipher = Cipher.getInstance("RSA/2/PKCS1Padding",
						"hsjpki");
				// publicKey is set only by the certificate constructor, so after the other
				// constructors it is null here.
				cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);

				// 대칭키를 현재 설정된 cipher을 이용하여 암호화한다.
				this.encryptedKey = cipher.doFinal(key.getEncoded());
			} catch (Exception e) {
				// The underlying exception is not attached; only this fixed message reaches the
				// caller.
				throw new PKCSException("대칭키를 암호화할 수 없습니다.");
			}
		}
	}

	/**
	 * 버전 정보를 반환합니다.
	 * 
	 * @return 버전 정보를 반환합니다.
	 */
	public int getVersion() {
		return this.version;
	}

	/**
	 * IssuerAndSerialNumber 구조를 반환합니다.
	 * 
	 * @return IssuerAndSerialNumber 구조를 반환합니다.
	 */
	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return this.issuerAndSerialNumber;
	}

	/**
	 * 대칭키 암호화 알고리즘을 반환합니다.
	 * 
	 * @return 대칭키 암호화 알고리즘을 반환합니다.
	 */
	public AlgorithmID getKeyEncryptionAlgorithm() {
		return this.keyEncryptionAlgorithm;
	}

	/**
	 * 암호화된 대칭키를 반환합니다.
	 * 
	 * @return 암호화된 대칭키를 반환합니다.
	 */
	public byte[] getEncryptedKey() {
		// Returns the stored array itself, so changes made by the caller alter this object.
		return this.encryptedKey;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("버전: " + this.version + "\n");
		buffer.append(this.issuerAndSerialNumber);
		buffer.append("키 암호화 알고리즘: " + this.keyEncryptionAlgorithm + "\n");
		buffer.append("암호화된 키: "
				+ Pem.toHex(this.encryptedKey, 0, 5) + "...");

		return buffer.toString();
	}
}
