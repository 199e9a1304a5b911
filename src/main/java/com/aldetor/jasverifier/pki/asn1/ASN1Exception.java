package com.aldetor.jasverifier.pki.asn1;

/**
 * ASN.1 예외 클래스.
 */
public class ASN1Exception extends Exception {


	/**
	 * 매개변수 없는 생성자.
	 */
	public ASN1Exception() {
        // This is a checked exception, so ASN1Notifier.onNode implementations must declare or
        // catch it.
        super();
    }

	/**
	 * 사용자 메시지를 가진 예외 객체를 생성한다.
	 *
	 * @param message	예외와 관련된 메시지
	 */
	public ASN1Exception(String message) {
        super(message);
    }
}
