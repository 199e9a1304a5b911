/*
 * Walks an object array from the front as an Enumeration, handing out elements from index zero up
 * to a fixed count that may be smaller than the array.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class MultipleArray implements Enumeration {

    private int index;
    private int length;
    private Object[] elements;

    public MultipleArray(Object[] o) {
        this.elements = o;
        this.length = o.length;
        this.index = 0;
    }

    /**
     * Enumerates only the first l slots; for example, l = 2 over a five-element array yields two
     * elements.
     */
    public MultipleArray(Object[] o, int l) {
        this.elements = o;
        this.length = l;
        this.index = 0;
    }

    @Override
    public boolean hasMoreElements() {
        return this.index < this.length;
    }

    @Override
    public Object nextElement() {
        if (this.index < this.length) {
            // Post-increment returns the current slot and then advances, so each element is handed
            // out once.
            return this.elements[this.index++];
        } else {
            throw new NoSuchElementException("MultipleArray");
        }
    }
}
