/*
 * Checked exception that callers must catch or declare; its detail message is optional.
 */
package com.aldetor.jasverifier.crypto;

public class GenerateException extends Exception {
    
    public GenerateException() {}
    
    public GenerateException(final String message) {
        super(message);
    }
}
