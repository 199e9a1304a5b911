package com.aldetor.jasverifier.crypto.verifier;

import com.aldetor.jasverifier.crypto.model.Entry;

public interface Verifier {
    boolean isValid();

    /**
     * Declares no checked exception, so implementations must signal failure unchecked or by return
     * value.
     */
    byte[] getData(String path);

    Entry lookup();

    Entry load();
}
