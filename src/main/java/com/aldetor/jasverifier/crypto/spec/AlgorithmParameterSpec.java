/*
 * Marker interface with no methods, used only to type algorithm parameter objects.
 */
package com.aldetor.jasverifier.crypto.spec;

public interface AlgorithmParameterSpec {

}
