package com.aldetor.jasverifier.pki.asn1;

/**
 * 'AlgorithmID'는 알고리즘의 정보를 저장한다.
 * 
 */
public class AlgorithmID implements ASN1Structure {

  /**
   * 알고리즘의 이름을 반환한다.
   * 
   * @return 알고리즘 이름
   * 
   * @exception UnsupportedAlgorithmException 알고리즘이 이 API에서 지원하지 않습니다.
   */
  public String getAlgorithmName() throws UnsupportedAlgorithmException {
    // Any non-String value stored under the key makes this cast throw ClassCastException.
    final String toReturn = (String) ALGORITHM_NAMES.get(ALGORITHM_KEY);

    // A null lookup result is reported as unsupported, so callers never receive null.
    if (toReturn == null) {
      throw new UnsupportedAlgorithmException(describe() + "\uc774 \uad6c\ud604\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
    }

    return toReturn;
  }

}
