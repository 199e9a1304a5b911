package com.aldetor.jasverifier.pki.pkcs;

import java.util.Hashtable;

/**
 * 팩토리에 등록된 클래스들을 기반으로 클래스들을 로딩함.
 */
final class PKCS7Register {
    /**
     * Static, so all PKCS7Register objects share it: algorithm class to a table of parameter to
     * implementation class.
     */
    private static Hashtable registry  = new Hashtable();
    /**
     * Keyed by implementation class, so parameters registered with the same class share one
     * singleton.
     */
    private static Hashtable instances = new Hashtable();

    public PKCS7Register() {
    }

    /**
     * Class c 를 로딩함
     *
     * @param c 로딩할 클래스.
     *
     * @return 로딩된 클래스의 Object
     */
    public Object createInstance(Class c) throws InstantiationException, IllegalAccessException {
        try {
            return c.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new InstantiationException("로컬 구현 생성 중 오류 발생! " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new InstantiationException("로컬 구현 생성 중 오류 발생! " + e.getMessage());
        }
    }

    /**
     * category 와 key 으로 등록된 구현 클래스의 인스턴스를 생성함.
     * singleton 이 true 이면 생성된 인스턴스를 캐시하여 재사용함.
     */
    public Object getInstance(Class category, Object key, boolean singleton) throws InstantiationException {
        Hashtable base = (Hashtable) registry.get(category);

        if (base == null) {
            throw new InstantiationException(category.getName() + ".");
        }

        // Hashtable rejects null keys, so a null key throws NullPointerException instead.
        Class cls = (Class) base.get(key);

        if (cls == null) {
            throw new InstantiationException(key + "에 대한 구현을 알 수 없습니다.");
        }

        // Non-singleton calls neither read nor replace the cache.
        if (singleton) {
            Object obj = instances.get(cls);

            if (obj != null) {
                return obj;
            }
        }

        Object inst;

        try {
            inst = createInstance(cls);
        } catch (IllegalAccessException iex) {
            throw new InstantiationException("클래스 " + cls + "를 사용하여 " + key + "의 인스턴스를 생성중 오류 발생 : " + iex.getMessage());
        }

        if (singleton) {
            instances.put(cls, inst);
        }

        return inst;
    }

    /**
     * category 와 key 에 대한 구현 클래스를 등록함.
     */
    public void register(Class category, Object key, Class implementation) {
        Hashtable base = (Hashtable) registry.get(category);

        if (base == null) {
            base = new Hashtable();
            registry.put(category, base);
        }

        // Re-registering the same pair replaces the earlier class; a null key or class throws
        // NullPointerException.
        base.put(key, implementation);
    }
}
