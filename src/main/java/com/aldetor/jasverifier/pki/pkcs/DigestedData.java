/*
 * Decodes DigestedData from an ASN.1 tree. It DER-encodes the tree and parses those bytes with the
 * inherited streaming parser, so both input paths use one parser.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.DERCoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * PKCS#7 DigestedData held in memory.
 */
public class DigestedData extends DigestedDataStream implements Content {

    protected DigestedData() {
    }

    public void decode(ASN1 asn) throws PKCSException {
        try {
            parse(new ByteArrayInputStream(DERCoder.encodeToBytes(asn)));
        } catch (IOException e) {
            throw new PKCSException(e.getMessage());
        }
    }
}
