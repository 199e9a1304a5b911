package com.aldetor.jasverifier.pki.util;

import java.io.IOException;

/**
 * Base64 input that is not well formed.
 */
public class Base64FormatException extends IOException {
    public Base64FormatException(String msg) {
        super(msg);
    }
}
