/*
 * Keeps a registry that maps a category class and a key to an implementation class, and builds
 * objects of that class on request. register fills a two-level table (category, then key, then
 * implementation class), and getInstance looks up that table and creates the object through its
 * no-argument constructor, reusing one cached object per implementation when asked. Both tables
 * are static, so every ExtensionRegister shares the same bindings and cache.
 */
package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.util.Hashtable;

final class ExtensionRegister {
    private static Hashtable bindings = new Hashtable();
    /**
     * The cache is keyed by implementation class, not by key, so two keys bound to the same class
     * share one cached object.
     */
    private static Hashtable instances = new Hashtable();

    public ExtensionRegister() {
    }

    public Object createInstance(Class type) throws InstantiationException, IllegalAccessException {
        try {
            // Instantiation and access failures are rethrown wrapped in the unchecked
            // PkiRuntimeException rather than as the declared checked types.
            return type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new PkiRuntimeException("로컬 구현 생성 중 오류 발생!", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new PkiRuntimeException("로컬 구현 생성 중 오류 발생!", e);
        }
    }

    public Object getInstance(Class category, Object key, boolean cached) throws InstantiationException {
        Hashtable implementations = (Hashtable)bindings.get(category);
        if (implementations == null) {
            // A category that was never registered fails here, before any key lookup.
            throw new InstantiationException(category.getName() + ".");
        } else {
            Class implementation = (Class)implementations.get(key);
            if (implementation == null) {
                throw new InstantiationException(key + "에 대한 구현을 알 수 없습니다.");
            } else {
                // reuse a previously created instance of the implementation when caching is requested
                if (cached) {
                    Object existing = instances.get(implementation);
                    if (existing != null) {
                        return existing;
                    }
                }

                Object instance;
                try {
                    instance = this.createInstance(implementation);
                } catch (IllegalAccessException e) {
                    throw new InstantiationException("클래스 " + implementation + "를 사용하여 " + key + "의 인스턴스를 생성중 오류 발생 : " + e.getMessage());
                }

                // Only cached calls store the new object, so an uncached call never replaces an
                // existing cached one.
                if (cached) {
                    instances.put(implementation, instance);
                }

                return instance;
            }
        }
    }

    public void register(Class category, Object key, Class implementation) {
        Hashtable implementations = (Hashtable)bindings.get(category);
        if (implementations == null) {
            implementations = new Hashtable();
            bindings.put(category, implementations);
        }

        // Registering the same category and key again replaces the earlier class, and Hashtable
        // rejects a null key or implementation with NullPointerException.
        implementations.put(key, implementation);
    }
}
