package com.aldetor.jasverifier.crypto.spec;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**
 * SEED용 대칭키로 쓰이기 위한 키 스펙
 */
public class SEEDKeySpec implements KeySpec {
    /** SEED 키크기 */
    public static final int KEY_LENGTH = 16;

    private byte[] key;

    /**
     * 생성자
     * @param key 사용할 키
     * @throws InvalidKeyException
     */
    public SEEDKeySpec(byte[] key) throws InvalidKeyException {
        this(key, 0);
    }

    /**
     * 생성자
     * @param key 사용할 키
     * @param offset key 배열에서 키가 시작되는 부분
     * @throws InvalidKeyException
     */
    public SEEDKeySpec(byte[] key, int offset) throws InvalidKeyException {
        // Only the bytes from offset onward are counted, and any bytes past offset + 16 are
        // ignored. For example, a 20-byte array at offset 4 uses bytes 4 through 19.
        if ((key.length - offset) < KEY_LENGTH) {
            throw new InvalidKeyException("부적당한 크기입니다.");
        }
        // A private copy is kept, so later changes to the caller's array do not alter this key.
        this.key = new byte[KEY_LENGTH];
        System.arraycopy(key, offset, this.key, 0, KEY_LENGTH);
    }

    /**
     * 키 데이터를 얻기 위한 접근자
     * 
     * @return the key
     */
    public byte[] getKey() {
        // A copy is returned, so callers cannot change the stored key.
        return key.clone();
    }

    /**
     * 데이타가 키로 쓰일 조건을 검사하기 위한 함수.
     * 아직 구현되지 않아 항상 RuntimeException을 던진다.
     * @param key 키가 될 데이터
     * @param offset key 배열에서 키가 시작되는 부분
     * @throws InvalidKeyException
     */
    public static boolean verify(byte[] key, int offset) throws InvalidKeyException {
        throw new RuntimeException("메소드가 아직 구현되지 않았습니다.");
    }
}
