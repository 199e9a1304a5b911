package com.aldetor.jasverifier.pki.asn1;

import java.util.EventListener;

/**
 * ASN.1 이벤트 알림 리스너.
 */
public interface ASN1Notifier extends EventListener {

    /**
     * ASN.1 노드를 처리할 때 호출된다.
     *
     * @param asn1 연결된 목표 ASN1
     * @param tag ASN1의 태그
     * @exception ASN1Exception 처리할 수 없는 경우 발생시킨다.
     */
    public void onNode(ASN1 asn1, int tag) throws ASN1Exception;
}
