package com.aldetor.jasverifier.pki.pkcs;

/**
 * The streamed form of SignedAndEnvelopedData, registered for ContentInfoStream: it reads and
 * writes the same structure, the content held by the encrypted content info.
 */
public class SignedAndEnvelopedDataStream extends SignedAndEnvelopedData {

    protected SignedAndEnvelopedDataStream() {
    }
}
