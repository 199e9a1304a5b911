package com.aldetor.jasverifier.crypto.verifier;

/**
 * Every implementer must supply all seven methods, because none has a default body.
 */
public interface Verifier {
    boolean verify(Object item);
    void reset();
    boolean checkFirst(Object item);
    boolean checkSecond();
    boolean validate(Object item);
    int size();
    Object[] items();
}
