/*
 * Implementers report an algorithm name and redeclare equality, hashing and string form.
 */
package com.aldetor.jasverifier.crypto;

public interface CryptoKey {
    boolean equals(Object obj);

    String getAlgorithm();

    int hashCode();

    String toString();

}
