/*
 * Checked exception; the no-argument constructor leaves its detail message null.
 */
package com.aldetor.jasverifier.crypto;

public class SeedException extends Exception {
    
    public SeedException() {}
    
    public SeedException(final String message) {
        super(message);
    }
}
