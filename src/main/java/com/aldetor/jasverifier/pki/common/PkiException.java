/*
 * Checked exception, a subtype of IOException, carrying only a message.
 */
package com.aldetor.jasverifier.pki.common;

import java.io.IOException;

public class PkiException
 extends IOException {
    public PkiException(String message) {
        super(message);
    }
}
