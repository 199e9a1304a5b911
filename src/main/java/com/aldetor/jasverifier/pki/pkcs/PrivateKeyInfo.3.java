package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import java.io.Serializable;

/*
 * ASN.1 structure holding a private key together with its optional attributes.
 */

public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {

    /**
     * The array is stored as given, not copied.
     */
    public void setAttributes(Attribute[] attributes) {
        this.attributes = attributes;
    }

    protected abstract void decodeKey(byte[] data) throws DecodingException;

    protected abstract byte[] encodeKey();

    public abstract String getAlgorithm();

    public void parse(ASN1 asn)
            throws ASN1Exception {
        // Info must be set before decoding, because decoding reads from it; it stays replaced even
        // if decoding then fails.
        info = new ASN1Info(asn);
        try {
            // Reads the structure's contents from the stored ASN.1 info
            decode();
        } catch (DecodingException e) {
            // Only the message text is passed on, so the original exception is not chained as the
            // cause.
            throw new ASN1Exception(e.toString());
        }
    }
}
