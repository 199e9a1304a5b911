package com.aldetor.jasverifier.crypto.provider.key;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 및 DESede(Triple DES) 알고리즘만 담당하는 비밀키 팩토리 클래스입니다.
 * <p>
 * {@link SecretKeyFactorySpi} 를 확장한 {@code DESKeyFactory} 클래스는
 * DES/DESede 알고리즘 전용 비밀키 팩토리입니다. 구현하는 추상 메소드는
 * 다음과 같습니다.
 * </p>
 * <ul>
 * <li>{@link SecretKeyFactorySpi#engineGenerateSecret(KeySpec)} 메소드</li>
 * <li>{@link #engineGetKeySpec(SecretKey, Class)} 메소드</li>
 * <li>{@link #engineTranslateKey(SecretKey)} 메소드</li>
 * </ul>
 */
public final class DESKeyFactory
    extends SecretKeyFactorySpi
{
    /**
     * DES 키 명세 클래스를 런타임에 한번만 로드하기 위한 참조.
     */
    private Class cachedDESKeySpecClass;

    /**
     * DESede 키 명세 클래스를 런타임에 한번만 로드하기 위한 참조.
     */
    private Class cachedDESedeKeySpecClass;

    /**
     * SecretKeySpec 키 명세 클래스를 런타임에 한번만 로드하기 위한 참조.
     */
    private Class cachedSecretKeySpecClass;

    /**
     * 지정된 비밀키 명세로 비밀키 객체를 생성합니다.
     * <p>
     * 입력 매개변수 타입은 {@link SecretKeySpec} 혹은
     * {@link DESKeySpec} 하위 클래스를 전달해야 합니다.
     * {@link DESKeySpec} 의 경우 알고리즘 이름은 "DES" 가 됩니다.
     * </p>
     *
     * @param keySpec 비밀키 명세를 담은 명세 객체.
     * @return 비밀키를 담은 비밀키 객체를 반환합니다.
     * @throws InvalidKeySpecException 지정된 명세 클래스가
     * 부적합할 경우 예외를 던집니다.
     */
    @Override
    protected SecretKey engineGenerateSecret(KeySpec keySpec)
        throws InvalidKeySpecException {
        // A SecretKeySpec keeps its own algorithm name, so the result is not forced to "DES".
        if (keySpec instanceof SecretKeySpec) {
            return new RawSecretKey((SecretKeySpec) keySpec);
        } else if (keySpec instanceof DESKeySpec) {
            final DESKeySpec desKeySpec = (DESKeySpec) keySpec;
            // Only the key bytes of the DES spec are used, and the algorithm name is always fixed
            // to "DES".
            return new RawSecretKey(desKeySpec.getKey(), "DES");
        } else {
            throw new InvalidKeySpecException(
                "DESKeySpec 또는 SecretKeySpec만 허용됩니다.");
        }
    }

    /**
     * 비밀키의 명세를 지정해 생성합니다.
     * <p>
     * {@code keySpecClass} 매개변수는 다음의 클래스 중 하나를 반드시 사용해야 합니다.
     * <ul>
     * <li>{@link SecretKeySpec} 또는 하위 클래스.</li>
     * <li>{@link DESKeySpec} 또는 하위 클래스.</li>
     * <li>{@link DESedeKeySpec} 또는 하위 클래스.</li>
     * </ul>
     * </p>
     *
     * @param key        비밀키를 담은 비밀키 객체.
     * @param keySpecClass 비밀키 명세.
     * @return 비밀키 명세 객체를 반환합니다.
     * @throws InvalidKeySpecException {@code keySpecClass} 타입이 부적합하거나
     * 키로 명세를 만들 수 없을 경우 예외를 던집니다.
     */
    @Override
    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass)
        throws InvalidKeySpecException {
        // Checks run in the order DES, DESede, then SecretKeySpec, and the first match wins.
        // isAssignableFrom matches only when keySpecClass is that spec class or a subclass of it.
        try {
            // 키를 요청된 명세 클래스로 변환합니다.

            Class desKeySpecClass;

            // DESKeySpec 클래스를 로드합니다.
            if (this.cachedDESKeySpecClass == null) {
                // The class is looked up on the first call only. Later calls reuse the cached
                // reference.
                desKeySpecClass =
                    loadClass("javax.crypto.spec.DESKeySpec");
                this.cachedDESKeySpecClass = desKeySpecClass;
            } else {
                desKeySpecClass = this.cachedDESKeySpecClass;
            }

            // DESKeySpec 하위 클래스로 가능한 경우.

            if (desKeySpecClass.isAssignableFrom(keySpecClass)) {
                // DESKeySpec 클래스의 키 명세를 반환합니다.
                return new DESKeySpec(key.getEncoded());
            }

            // DESede is tried only when the requested class is not a DESKeySpec type.
            Class desedeKeySpecClass;

            // DESedeKeySpec 클래스를 로드합니다.
            if (this.cachedDESedeKeySpecClass == null) {
                desedeKeySpecClass = loadClass(
                    "javax.crypto.spec.DESedeKeySpec");
                this.cachedDESedeKeySpecClass = desedeKeySpecClass;
            } else {
                desedeKeySpecClass = this.cachedDESedeKeySpecClass;
            }

            // DESedeKeySpec 하위 클래스로 가능한 경우.

            if (desedeKeySpecClass.isAssignableFrom(keySpecClass)) {
                // DESedeKeySpec 클래스의 키 명세를 반환합니다.
                return new DESedeKeySpec(key.getEncoded());
            }

            Class secretKeySpecClass;

            // SecretKeySpec 클래스를 로드합니다.
            if (this.cachedSecretKeySpecClass == null) {
                secretKeySpecClass = loadClass(
                    "javax.crypto.spec.SecretKeySpec");
                this.cachedSecretKeySpecClass = secretKeySpecClass;
            } else {
                secretKeySpecClass = this.cachedSecretKeySpecClass;
            }

            // SecretKeySpec 하위 클래스로 가능한 경우.

            if (secretKeySpecClass.isAssignableFrom(keySpecClass)) {
                // SecretKeySpec 클래스의 키 명세를 반환합니다.
                return new SecretKeySpec(
                    key.getEncoded(), key.getAlgorithm());
            } else {
                // Any other requested class, including a plain KeySpec, ends up here.
                throw new InvalidKeySpecException(
                    "키를 키 명세로 변환할 수 없습니다.");
            }
        } catch (InvalidKeyException e) {
            // An InvalidKeyException thrown while building a spec from the encoded key is reported
            // as InvalidKeySpecException. The original message is not kept.
            throw new InvalidKeySpecException("키 명세가 유효하지 않습니다.");
        }
    }

    /**
     * 이전의 타입이나 또 다른 제공자로부터 비밀키를 번역합니다.
     * <p>
     * 키의 인코딩된 바이트 배열과 알고리즘 이름으로
     * 새 비밀키 객체를 만들어 반환합니다.
     * </p>
     *
     * @param key 비밀키.
     * @return 번역된 비밀키를 반환합니다.
     * @throws InvalidKeyException 입력 키가 부적합할 경우 예외를 던집니다.
     */
    @Override
    protected SecretKey engineTranslateKey(SecretKey key)
        throws InvalidKeyException {
        // The algorithm name is copied as given and is never checked to be DES or DESede.
        return new RawSecretKey(key.getEncoded(), key.getAlgorithm());
    }

    /**
     * {@code className} 이름으로 클래스를 로드합니다.
     * <p>
     * 클래스를 찾을 수 없는 경우,
     * {@link NoClassDefFoundError} 오류를 던집니다.
     * </p>
     *
     * @param className 로드할 클래스의 전체 이름.
     * @return 주어진 이름으로 클래스를 반환합니다.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This rethrows as an unchecked Error, so callers need not declare
            // ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
