package com.aldetor.jasverifier.crypto;

/**
 * Unchecked exception for arguments that are not accepted.
 */
public class InvalidKeyArgumentException extends IllegalArgumentException {

    /**
     * Catch blocks for IllegalArgumentException also catch this; the message stays null here.
     */
    public InvalidKeyArgumentException() {

    }

    public InvalidKeyArgumentException(String message) {
        super(message);
    }
}
