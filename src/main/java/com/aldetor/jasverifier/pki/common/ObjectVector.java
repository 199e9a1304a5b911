/*
 * Builds a Vector preloaded with an array's elements.
 */
package com.aldetor.jasverifier.pki.common;

import java.util.Vector;

public class ObjectVector
 extends Vector {
    public ObjectVector(Object[] array) {
        // Capacity is length*11/10: 10 elements give 11 slots.
        super(array.length * 11 / 10);
        System.arraycopy(array, 0, this.elementData, 0, array.length);
        this.elementCount = array.length;
    }
}
