package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * 구성(Constructed) ASN.1 유형의 기본을 구현하는 추상 클래스로 SEQUENCE 및 SET과 같은 유형을 나타냅니다.
 *
 * 구성된 유형(Constructed Types): 다른 유형을 요소로 포함 (예: SEQUENCE, SET).
 */
public abstract class Constructed extends ASN1 {

    private static final int INITIAL_SIZE = 5;
    ASN1[] elements = new ASN1[INITIAL_SIZE];
    int count;
    boolean modified;

    /**
     * 요소 배열을 반환합니다.
     *
     * @return 요소 배열
     */
    @Override
    public Object getValue() {
        return elements;
    }

    /**
     * 값을 설정합니다.
     *
     * @param value ASN.1 객체 배열
     */
    @Override
    public void setValue(Object value) {
        elements = (ASN1[]) value;
        // Every slot of the given array counts as an element, with no spare capacity.
        count = elements.length;
        modified = true;
    }

    /**
     * 요소를 추가합니다.
     *
     * @param asn ASN.1/ASN1 객체
     */
    @Override
    public void add(ASN1 asn) {
        insert(asn, count);
        modified = true;
    }

    /**
     * 지정된 위치에 요소를 삽입합니다.
     * @param asn ASN.1/ASN1 객체
     * @param idx 인덱스(위치)
     */
    public synchronized void insert(ASN1 asn, int idx) {
        // When full, capacity doubles before the shift, so the default 5 slots grow to 10, then
        // 20.
        if (count >= elements.length) {
            ASN1[] o = elements;

            elements = new ASN1[o.length * 2];
            System.arraycopy(o, 0, elements, 0, o.length);

        }

        if (idx != count) {
            // Moves the count-idx trailing elements right by one to open slot idx; with count 3
            // and idx 1, elements 1 and 2 move to 2 and 3.
            System.arraycopy(elements, idx, elements, idx + 1, count - idx);
        }

        elements[idx] = asn;

        count++;
        modified = true;
    }

    /**
     * 지정된 위치의 요소를 설정합니다.
     *
     * @param idx 인덱스(위치)
     * @param asn ASN.1/ASN1 객체
     */
    public void set(int idx, ASN1 asn) {
        if (idx >= count) {
            throw new ArrayIndexOutOfBoundsException();
        }

        elements[idx] = asn;
        modified = true;
    }

    /**
     * 요소를 제거합니다.
     * @param asn ASN.1/ASN1 객체
     */
    public synchronized void remove(ASN1 asn) {
        for (int i = 0; i < count; i++) {
            if (asn.equals(elements[i])) {
                remove(i);
                return;
            }
        }
    }

    /**
     * 지정된 위치의 요소를 제거합니다.
     * @param idx 인덱스(위치)
     */
    public synchronized void remove(int idx) {
        if (idx >= count) {
            throw new ArrayIndexOutOfBoundsException();
        }

        elements[idx] = null;

        if (count - idx - 1 > 0)
            System.arraycopy(elements, idx + 1, elements, idx, count - idx - 1);

        count--;
        // After the left shift the old last slot holds a duplicate reference, so it is cleared.
        elements[count] = null;
    }

    /**
     * 요소 개수를 반환합니다.
     * @return 요소 개수
     */
    @Override
    public int size() {
        return count;
    }

    /**
     * 요소들의 열거를 반환합니다.
     * @return 요소들의 열거
     */
    public synchronized Enumeration elements() {
        return new MultipleArray(elements, count);
    }

    /**
     * 지정된 위치의 요소를 반환합니다.
     * @param idx 인덱스(위치)
     * @return ASN.1/ASN1 객체
     */
    @Override
    public ASN1 get(int idx) {
        if (idx >= count) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return elements[idx];
    }

    /**
     * 요소의 내용을 출력스트림에 인코딩합니다.
     * @param outstream 출력스트림
     * @throws IOException I/O 예외
     */
    @Override
    protected void encodeBody(OutputStream outstream) throws IOException {
        // The two branches write elements in opposite orders, so swapping them changes the encoded
        // bytes.
        if (encodedConstructed) {
            for (int i = 0; i < count; i++) {
                DERCoder.encode(elements[i], outstream, false);
            }
        } else {
            for (int i = count - 1; i >= 0; i--) {
                DERCoder.encode(elements[i], outstream);
            }
        }

    }

    /**
     * ASN.1 객체를 인코딩합니다.
     *
     * @param outstream 출력스트림
     * @throws IOException I/O 예외
     */
    public void encode(OutputStream outstream) throws IOException {
        encodeBody(outstream);
    }

    /**
     * 요소의 내용을 입력스트림으로부터 디코딩합니다.
     *
     * @param stream  입력스트림
     * @param length 길이
     * @throws IOException I/O 예외
     * @throws ASN1Exception 디코딩 예외
     */
    @Override
    protected void decodeBody(InputStream stream, int length) throws IOException, ASN1Exception {
        int[] parsed = new int[1];
        modified = true;

        if (length < 0) {
            indefinite = true;
            int nextByte;
            // With indefinite length, elements are read until a zero byte, which starts the
            // end-of-contents marker; the peeked byte is pushed back so the element decoder sees
            // its full tag, which requires a DERDecodeInputStream.
            while ((nextByte = stream.read()) != 0) {
                if (nextByte < 0) {
                    throw new ASN1Exception("DER 복호화: 무한(indefinite) 길이의 종료 표시 전에 입력이 끝났습니다.");
                }
                ((DERDecodeInputStream) stream).unread(nextByte);
                add(DERCoder.decodeNode(stream, parsed));
            }

            nextByte = stream.read();
            if (nextByte != 0) {
                throw new ASN1Exception("DER 복호화: 무한(indefinite) 길이의 두 번째 바이트가 0이 아닙니다.");
            }
        }
        // Advances by the byte count each decoded element reports in parsed[0]; a negative length
        // skips this loop.
        for (int c = 0; c < length; c += parsed[0]) {
            add(DERCoder.decodeNode(stream, parsed));
        }
    }
}
