package com.aldetor.jasverifier.pki.pkcs;

import java.io.IOException;
import java.util.EventListener;

/**
 * An event listener for notifying the end of a stream read.
 */
interface EOFListener extends EventListener {

    /**
     * Handles the end-of-stream event; implementations may report failure with IOException.
     */
    void onEndOfFile() throws IOException;

}
