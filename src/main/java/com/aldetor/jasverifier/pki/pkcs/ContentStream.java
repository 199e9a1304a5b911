package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of PKCS content.
 */
public interface ContentStream {

    /**
     * Retrieves the content type OID.
     *
     * @return the content type OID.
     */
    ObjectID getContentType();

    /**
     * Reads the content from a stream.
     *
     * @param input the input stream to read.
     * @throws IOException if the input stream cannot be read.
     * @throws PKCSException if the content is not structured as expected.
     */
    void parse(InputStream input) throws IOException, PKCSException;

    /**
     * Retrieves the content in ASN1 format.
     * @return content as an ASN1 object.
     * @throws PKCSException if the content cannot be converted to ASN1.
     */
    ASN1 toASN1() throws PKCSException;

    /**
     * Retrieves a string description of the content.
     *
     * @param addHeader whether to include the header description in the output
     * string.
     * @return a string describing the content.
     */
    String describe(boolean addHeader);
}
