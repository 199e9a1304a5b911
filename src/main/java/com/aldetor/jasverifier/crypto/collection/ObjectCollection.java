/*
 * Declares a minimal untyped collection contract: add, remove, membership, size, reset and array
 * export.
 */
package com.aldetor.jasverifier.crypto.collection;

public interface ObjectCollection {
    boolean add(Object item);
    void reset();
    boolean contains(Object item);
    boolean isEmpty();
    boolean remove(Object item);
    int size();
    Object[] toArray();
}
