package com.aldetor.jasverifier.crypto.tokens;

import java.security.cert.Certificate;

/**
 * Abstract base class for tokens.
 *
 */
public abstract class Token {

    private String value;


    protected Token(String value) {
        this.value = value;
    }

    /**
     * Final, so subclasses cannot override what it returns.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Checks this token against the given source.
     * @return whether the token matches
     */
    public abstract boolean verify(Certificate source);

    /**
     * Redeclared abstract so each concrete token must supply its own text.
     */
    @Override
    public abstract String toString();
}
