package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

import java.util.Vector;

/**************************************************************************************************
 * x509 인증서 확장 필드 중 키 용도 확장을 구현한 클래스입니다.
 **************************************************************************************************/
public class ExtendedKeyUsage extends X509BasicExtension {
  /**
   * 키 용도 식별자
   */
  private Vector keyPurposes = new Vector();
  
  /**
   * 확장 식별자
   */
  public static final ObjectID OID_EXTENDED_KEY_USAGE = new ObjectID("2.5.29.37", "ExtendedKeyUsage");
  public static final ObjectID OID_SERVER_AUTH = new ObjectID("1.3.6.1.5.5.7.3.1", "TLS 웹 서버 인증");
  public static final ObjectID OID_CLIENT_AUTH = new ObjectID("1.3.6.1.5.5.7.3.2", "TLS 웹 클라이언트 인증");
  public static final ObjectID OID_CODE_SIGNING = new ObjectID("1.3.6.1.5.5.7.3.3", "코드 서명");
  public static final ObjectID OID_EMAIL_PROTECTION = new ObjectID("1.3.6.1.5.5.7.3.4", "전자우편 보호");
  public static final ObjectID OID_TIME_STAMPING = new ObjectID("1.3.6.1.5.5.7.3.8", "타임스탬프");
  public static final ObjectID OID_OCSP_SIGNING = new ObjectID("1.3.6.1.5.5.7.3.9", "OCSP 서명");

  /**
   * 키 용도 식별자 추가 메소드
   */
  public void addKeyPurpose(ObjectID oid) {
    // Duplicates are not rejected, and the same identifier added twice is stored and encoded
    // twice.
    keyPurposes.addElement(oid);
  }

  /**
   * 키 용도 식별자 제거 메소드
   */
  public boolean removeKeyPurpose(ObjectID oid) {
    // Only the first equal entry is removed, and false is returned when none matches.
    return keyPurposes.removeElement(oid);
  }
  
  /**
   * 키 용도 식별자 초기화 메소드
   */
  public void clearKeyPurposes() {
    keyPurposes.removeAllElements();
  }
  
  /**
   * 키 용도 식별자 배열 반환 메소드
   */
  public ObjectID[] getKeyPurposes() {
    // A fresh array is built on each call, so changing it leaves the stored list untouched; an
    // empty list gives a zero-length array.
    ObjectID[] keyPurposeArray = new ObjectID[keyPurposes.size()];
    keyPurposes.copyInto(keyPurposeArray);
    
    return keyPurposeArray;
  }
  
  /**
   * 키 용도 확장 필드를 ASN.1 구조로 반환합니다.
   */
  @Override
  public ASN1 toASN1() throws X509ExtensionException {
    SEQUENCE keyPurposeSequence = new SEQUENCE();
    
    // Purposes are encoded in insertion order, and an empty list yields an empty SEQUENCE.
    for(int i = 0; i < keyPurposes.size(); i++) {
      keyPurposeSequence.add((ASN1) keyPurposes.elementAt(i));
    }
    
    return keyPurposeSequence;
  }

  /**
   * ASN.1 구조로 된 키 사용법 확장 값을 복호화합니다.
   * 
   * @throws X509ExtensionException: ASN.1 구조화를 위반한 키 용도 필드인 경우
   */
  @Override
  public void decode(ASN1 sequence) throws X509ExtensionException {
    try {
      for(int i = 0; i < sequence.size(); i++) {
        // Decoded elements are appended after any purposes already held, so call clearKeyPurposes
        // first to replace rather than merge them.
        keyPurposes.addElement(sequence.get(i));
      }
    } catch (ASN1Exception ex) {
      throw new X509ExtensionException("복호화 예외 오류: " + ex.getMessage());
    }
    
    return;
  }

  /**
   * 객체의 해시 코드를 반환합니다.
   */
  @Override
  public int hashCode() {
    // The hash depends only on the extension identifier, so every instance hashes alike whatever
    // purposes it holds.
    return OID_EXTENDED_KEY_USAGE.hashCode();
  }

  /**
   * 키 사용법 확장 필드 식별자를 반환합니다.
   */
  @Override
  public ObjectID getObjectID() {
    return OID_EXTENDED_KEY_USAGE;
  }
  
  /**
   * 키 사용법 확장 필드 내용을 문자열로 반환합니다.
   */
  @Override
  public String toString() {
    StringBuffer retString = new StringBuffer();
    
    for(int i = 0; i < keyPurposes.size(); i++) {
      retString.append("키 용도 식별자 " + i + ": " + ((ObjectID) keyPurposes.elementAt(i)).getID() + "\n");
    }
    
    // 마지막 줄바꿈 제거
    if (retString.length() > 0) {
      retString.setLength(retString.length() - 1);
    }
    
    return retString.toString();
  }
}
