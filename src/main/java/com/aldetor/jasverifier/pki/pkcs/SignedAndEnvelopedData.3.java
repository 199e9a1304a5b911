package com.aldetor.jasverifier.pki.pkcs;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.DERCoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * PKCS #7 Signed-and-Enveloped-data content type.
 *
 */
public class SignedAndEnvelopedData extends SignedData implements Content, DigestProvider{


    /**
     * Create a new instance and decode the supplied ASN.1 structure.
     *
     * @param asn The ASN.1 representation of a Signed-and-Enveloped content
     * type to be decoded.
     * @throws PKCSException If failed at decoding the supplied ASN.1 structure.
     */
    public SignedAndEnvelopedData(ASN1 asn) throws PKCSException {
        decode(asn);
    }


    /**
     * Process a DER encoded Signed-and-Enveloped content type from the supplied
     * input stream.
     *
     * @param stream The DER encoded input stream to be processed.
     * @throws PKCSException If failed at decoding the supplied ASN.1 stream.
     * @throws IOException If IO error.
     */
    public SignedAndEnvelopedData(InputStream stream) throws PKCSException,
            IOException {
        try {
            ASN1Info info = new ASN1Info(stream);
            // Stream input is parsed here, then re-encoded and read again by decode.
            decode(info.parse());
        } catch (ASN1Exception e) {
            // Only the ASN.1 error's message is carried over.
            throw new PKCSException(e.getMessage());
        }
    }



    @Override
    public void decode(ASN1 asn) throws PKCSException {
        try {
            // The ASN.1 tree is re-encoded to DER and read back through decodeStream, so both
            // constructors share one stream-based decoding path; IO errors there surface as
            // PKCSException.
            decodeStream(new ByteArrayInputStream(DERCoder.encode(asn)));
        } catch (IOException e) {
            throw new PKCSException(e.getMessage());
        }
    }

}
