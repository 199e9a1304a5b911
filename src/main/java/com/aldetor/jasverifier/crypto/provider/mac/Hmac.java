package com.aldetor.jasverifier.crypto.provider.mac;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;

/**
 * HMAC(Hash-based Message Authentication Code) 알고리즘의 MAC 구현<br>
 * <br>
 * HMAC 알고리즘은 보안 메시지 인증을 위해 사용되며,<br>
 * 지정한 해시(Digest) 알고리즘을 기반으로 동작합니다.<br>
 * <br>
 * key는 BLOCK_SIZE(64바이트)보다 크면 해시하여 사용하고,<br>
 * 작으면 그대로 사용하여 padding을 추가합니다.<br>
 * <br>
 *
 * The HMAC algorithm is used for secure message authentication<br>
 * and operates based on the specified hash (Digest) algorithm.<br>
 * <br>
 * If the key is larger than BLOCK_SIZE (64 bytes), it is hashed and used;<br>
 * if it is smaller, it is padded with additional bytes.
 */
public class Hmac extends MacSpi {
    /** hash 산출부 */
    private MessageDigest digest;
    /** key 바이트, 블록 크기보다 크면 해시한 값 */
    private byte[] keyBytes;
    /** hash 결과 길이 */
    private int macLength;
    /** key 미설정 에러 메시지에 쓰이는 digest 알고리즘 이름 */
    private String digestName;
    /** 블럭 크기, hmac 계산에 사용됨 */
    private static final int BLOCK_SIZE = 64; // SHA-1/SHA-256은 512bit(64바이트)

    /**
     * 생성자<br>
     * <br>
     * HMAC 계산에 사용할 Digest(해시 알고리즘)를 받아서 초기화합니다.<br>
     * digest의 해시 결과 길이를 HMAC의 결과 길이로 사용합니다.<br>
     *
     * Constructor<br>
     * <br>
     * Initializes HMAC by receiving the Digest (hash algorithm)
     * to be used for HMAC computation.<br>
     * The hash output length of the digest is used as the HMAC result length.<br>
     * <br>
     *
     * @param digest 해시 알고리즘 구현체<br>
     *               Digest implementation (hash algorithm)
     */
    public Hmac(MessageDigest digest) {
        this.digest = digest;
        this.digestName = digest.getAlgorithm();
        // Fixed at construction from the digest's output length, for example 32 for SHA-256.
        this.macLength = this.digest.getDigestLength();
        // Starts non-null, and nothing sets it to null.
        this.keyBytes = new byte[BLOCK_SIZE];
    }

    /**
     * MAC 알고리즘 초기화<br>
     * <br>
     * 지정된 키와 파라미터로 HMAC 계산을 초기화합니다.<br>
     * <br>
     * 블록 사이즈(64)보다 큰 키는 해시하여 사용하며,<br>
     * 작은 키는 블록 사이즈까지 0x36(inner padding)으로 패딩합니다.<br>
     *
     * @param key  MAC 계산에 사용할 키<br>
     *             Key to use for MAC computation
     * @param spec 알고리즘 파라미터 스펙 (현재는 미사용)<br>
     *             Algorithm parameter spec (currently unused)
     * @throws InvalidKeyException 잘못된 키일 경우 발생<br>
     *                             Thrown if the key is invalid
     *
     *
     *
     *
     * MAC algorithm initialization
     * <p>
     * Initializes the HMAC computation with the specified key and parameters.
     * <p>
     * If the key length is greater than the block size (64),
     * the key is hashed before use.
     * If the key is shorter than the block size,<br>
     * it is padded with 0x36 (inner padding) up to the block size.
     *
     *
     * @param key  The key to be used for MAC computation
     * @param spec Algorithm parameter spec (currently not used)
     * @throws InvalidKeyException Thrown if an invalid key is provided
     */
    @Override
    public void engineInit(Key key, AlgorithmParameterSpec spec) throws InvalidKeyException {
        // keyBytes is non-null from construction on, so every init resets the digest first.
        if (keyBytes != null) {
            digest.reset();
        }

        // The key's encoded bytes must not be null. A key of exactly 64 bytes is used as is, not
        // hashed.
        byte[] encoded = key.getEncoded();
        if (encoded.length > BLOCK_SIZE) {
            // A longer key is replaced by its hash. For example, a 100-byte key under SHA-256
            // becomes 32 bytes, which the loops below then pad to 64.
            keyBytes = digest.digest(encoded);
        } else {
            // This copies the bytes, so later changes to the caller's array do not affect the MAC.
            keyBytes = encoded.clone();
        }
        engineReset();
    }

    /**
     * MAC 알고리즘 초기화(리셋)
     * <p>
     * digest를 초기화하고 키는 유지합니다.
     * </p>
     *
     *
     * MAC algorithm initialization (reset)
     * <p>
     * Resets the digest and keeps the key, so the next MAC needs no new init.
     * </p>
     */
    @Override
    public void engineReset() {
        digest.reset();
        // This is the inner pad, key XOR 0x36 padded to 64 bytes. For a 20-byte key, bytes 0..19
        // are key^0x36 and bytes 20..63 are 0x36, the same as zero-padding the key before the XOR.
        byte[] innerPad = new byte[BLOCK_SIZE];
        for (int i = 0; i < keyBytes.length; i++) {
            innerPad[i] = (byte) (keyBytes[i] ^ 0x36);
        }
        for (int i = keyBytes.length; i < BLOCK_SIZE; i++) {
            innerPad[i] = 0x36;
        }
        // The inner hash starts with the pad, so message bytes from engineUpdate follow it.
        digest.update(innerPad);
    }

    /**
     * MAC 데이터 입력(단일 바이트)
     * <p>
     * 키가 설정되지 않은 경우 예외를 발생시킵니다.
     * 단일 바이트를 digest에 업데이트합니다.
     * </p>
     *
     * @param input 입력 바이트<br>
     *              Input byte
     * @throws IllegalStateException 키가 설정되지 않은 경우 발생<br>
     *                               Thrown if the key is not set
     *
     *
     *
     *
     * MAC data input (single byte)
     * <p>
     * If the key is not set, an exception is thrown.
     * Updates the digest with a single byte.
     * </p>
     *
     * @param input Input byte
     * @throws IllegalStateException Thrown if the key is not set
     */
    @Override
    public void engineUpdate(byte input) {
        if (keyBytes == null)
            throw new IllegalStateException(digestName + " 키가 설정되지 않았습니다.");

        digest.update(input);
    }

    /**
     * MAC 데이터 입력(배열)
     * <p>
     * 키가 설정되지 않은 경우 예외를 발생시킵니다.
     * 지정한 구간의 바이트 배열을 digest에 업데이트합니다.
     * </p>
     *
     * @param input  입력 데이터<br>
     *               Input data
     * @param offset 시작 위치<br>
     *               Start offset
     * @param len    길이<br>
     *               Length
     * @throws IllegalStateException 키가 설정되지 않은 경우 발생<br>
     *                               Thrown if the key is not set
     *
     *
     *
     *
     * MAC data input (array)
     * <p>
     * If the key is not set, an exception is thrown.
     * Updates the digest with the specified byte array range.
     * </p>
     *
     * @param input  Input data
     * @param offset Start offset
     * @param len    Length
     * @throws IllegalStateException Thrown if the key is not set
     */
    @Override
    public void engineUpdate(byte[] input, int offset, int len) {
        if (keyBytes == null)
            throw new IllegalStateException(digestName + " 키가 설정되지 않았습니다.");
        digest.update(input, offset, len);
    }

    /**
     * MAC 계산 및 결과 반환<br>
     * <br>
     * 입력된 데이터에 대한 HMAC을 계산하고 결과를 반환합니다.<br>
     * 외부 패딩(outer padding, 0x5c)을 사용하여 최종 해시를 산출합니다.<br>
     *
     * @return 계산된 HMAC 값 (바이트 배열)<br>
     *         HMAC value (byte array)<br>
     * @throws IllegalStateException 키가 설정되지 않은 경우 발생<br>
     *                               Thrown if the key is not set<br>
     *
     *
     *
     *
     * MAC computation and result return
     * <p>
     * Computes the HMAC for the input data and returns the result.
     * Computes the final hash using outer padding (0x5c).
     *
     * @return Computed HMAC value (byte array)
     * @throws IllegalStateException Thrown if the key is not set
     */
    @Override
    public byte[] engineDoFinal() {
        if (keyBytes == null)
            throw new IllegalStateException(digestName + " 키가 설정되지 않았습니다.");

        // This ends the inner hash H(K^0x36 || message).
        byte[] innerHash = digest.digest();
        // The outer pad is built like the inner one, with 0x5c.
        byte[] outerPad = new byte[BLOCK_SIZE];
        for (int i = 0; i < keyBytes.length; i++) {
            outerPad[i] = (byte) (keyBytes[i] ^ 0x5c);
        }
        for (int i = keyBytes.length; i < BLOCK_SIZE; i++) {
            outerPad[i] = 0x5c;
        }
        // The order matters here: the outer pad must go in before the inner result, giving
        // H(K^0x5c || inner). The JDK's Mac then calls engineReset, which feeds the inner pad
        // again for the next MAC.
        digest.update(outerPad);
        return digest.digest(innerHash);
    }

    /**
     * MAC 결과 길이 반환<br>
     * <br>
     * HMAC 결과값의 길이(바이트 단위)를 반환합니다.<br>
     *
     * @return MAC 결과 길이<br>
     * MAC result length<br>
     *
     *
     *
     *
     * Returns the length of the MAC result.
     * <p>
     * Returns the length (in bytes) of the HMAC result.
     *
     * @return MAC result length
     */
    @Override
    public int engineGetMacLength() {
        return macLength;
    }
}
