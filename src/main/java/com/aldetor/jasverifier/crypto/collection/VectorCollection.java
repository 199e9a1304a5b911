/*
 * Holds distinct objects in insertion order in a java.util.Vector; add skips any object already
 * present by equals, and reset swaps in a new empty vector.
 */
package com.aldetor.jasverifier.crypto.collection;

import java.util.Vector;

public class VectorCollection implements ObjectCollection {
    private Vector items;

    public VectorCollection() {
        reset();
    }

    @Override
    public boolean add(Object object) {
        // Scans the whole vector, so adding n items costs about n²/2 comparisons.
        if (contains(object)) {
            return false;
        }

        items.addElement(object);

        return true;
    }

    @Override
    public void reset() {
        items = new Vector();
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean isEmpty() {
        if (size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Object object) {
        // Removes the first equal element, which is the only one because add refuses duplicates.
        return items.removeElement(object);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object[] toArray() {
        // Sized to the element count, so an empty collection yields a zero-length array.
        Object[] objects = new Object[items.size()];
        items.copyInto(objects);
        return objects;
    }
}
