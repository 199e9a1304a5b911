/*
 * Declares a contract for a validity check and byte retrieval by path string.
 */
package com.aldetor.jasverifier.crypto.verifier;

import java.util.Set;

public interface Verifier {
    boolean isValid();

    byte[] getData(String path);

    Set lookup();

    Set load();
}
