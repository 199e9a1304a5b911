/*
 * Unchecked exception that can hold a checked exception and prints its stack trace as soon as it
 * is built.
 */
package com.aldetor.jasverifier.pki.common;

/**
 * PkiRuntimeException-to wrap Checked Exception and re-throw as RuntimeException
 * 
 */
public class PkiRuntimeException
 extends RuntimeException {
    /**
     * Kept apart from Throwable's own cause, so getCause() does not return it; read it through
     * getException().
     */
    private Exception cause;

    public PkiRuntimeException() {
        this.printStackTrace();
    }

    public PkiRuntimeException(Exception expt) {
        this.cause = expt;
        this.printStackTrace();
    }

    public PkiRuntimeException(String msg) {
        super(msg);
        this.printStackTrace();
    }

    public PkiRuntimeException(String msg, Exception expt) {
        super(msg);
        this.cause = expt;
        this.printStackTrace();
    }

    public Exception getException() {
        return this.cause;
    }
}
