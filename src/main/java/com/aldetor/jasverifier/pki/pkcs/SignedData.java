/*
 * Keeps the SignedDataStream behaviour but starts from an already decoded ASN.1 tree. decode
 * re-encodes the tree to DER and feeds those bytes to the inherited stream parser, so both forms
 * share one parsing path.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * PKCS#7 SignedData held in memory.
 */
public class SignedData extends SignedDataStream implements Content {

    protected SignedData() {
    }

    public SignedData(ObjectID contentType) {
        super(contentType);
    }

    public SignedData(byte[] content, ObjectID contentType) {
        super(content, contentType);
    }

    public void decode(ASN1 asn) throws PKCSException {
        try {
            parse(new ByteArrayInputStream(DERCoder.encodeToBytes(asn)));
        } catch (IOException e) {
            // I/O failures from the parser reach callers as PKCSException, the only checked type
            // this method declares.
            throw new PKCSException(e.getMessage());
        }
    }
}
