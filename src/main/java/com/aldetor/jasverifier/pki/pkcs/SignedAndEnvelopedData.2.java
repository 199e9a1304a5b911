package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

/**
 * @package com.aldetor.jasverifier.pki.pkcs
 * 
 * @class       SignedAndEnvelopedData
 * @extends     SignedData
 * @implements  Content, DigestProvider
 * 
 * @brief       Signed and enveloped data content type used by PKCS#7.
 * 
 */
public class SignedAndEnvelopedData extends SignedData
        implements Content, DigestProvider {

    /**
     * @brief Constructs from raw content data, which is wrapped as encrypted
     *        content using the given content encryption algorithm.
     * 
     * @param content Content data
     * @param algorithm Content encryption algorithm
     * 
     * @see Content
     * @see AlgorithmID
     * 
     * @throws ContentEncryptionException Thrown if the content encryption cannot be set up
     */
    public SignedAndEnvelopedData(byte[] content, AlgorithmID algorithm)
                    throws ContentEncryptionException {

        // Delegating here means the no-argument constructor runs first, so the field assignments
        // below win over anything it sets.
        this();

        // Set encoded data
        this.encodedData = content;

        // The raw bytes are always typed as plain data, matching the type given to the
        // EncryptedContentInfo below.
        this.contentType = ObjectID.DATA;

        // Set EncryptedContentInfo
        encryptedContent = new EncryptedContentInfo(ObjectID.DATA,
                content);

        // Set up the content encryption with the given algorithm
        contentEncryptionKey = encryptedContent.generateKey(algorithm);
    }

    /**
     * @brief Constructs using DER-encoded content.
     * 
     * @param encoded DER-encoded content
     * 
     * @throws PKCSException Thrown if the content is not DER-encoded
     */
    public SignedAndEnvelopedData(byte[] encoded) throws PKCSException {

        // Decode DER-encoded content
        ASN1 asn1;
        try {
            asn1 = new ASN1Info(encoded)
                    .decode();
        } catch (ASN1Exception e) {
            // Only the decoder's message is carried into the PKCSException; the original exception
            // is not attached.
            throw new PKCSException(e.getMessage());
        }

        // Reached only when decoding succeeded, since any decoding failure throws above.
        parse(asn1);
    }
}
