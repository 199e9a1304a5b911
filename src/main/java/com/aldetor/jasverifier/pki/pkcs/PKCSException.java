/*
 * Defines a checked exception that optionally carries a message string.
 */
package com.aldetor.jasverifier.pki.pkcs;

public class PKCSException extends Exception {
    public PKCSException() {
        super();
    }

    public PKCSException(String msg) {
        super(msg);
    }
}
