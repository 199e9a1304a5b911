package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.crypto.PrivateKeyInfoException;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Info;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.Attribute;
import java.io.Serializable;

/**
 * Private key info structure.
 */
@SuppressWarnings("rawtypes")
public abstract class PrivateKeyInfo implements Serializable, PrivateKey, ASN1Structure {
    // -------------------------------------------------------------
    // instance variables
    // -------------------------------------------------------------
    /**
     * ver number.
     */
    private int version;

    /**
     * Private key algorithm.
     */
    protected AlgorithmID algorithm;

    /**
     * private key value.
     */
    public byte[] privateKey;

    /**
     * key class.
     */
    private Class keyClass;

    /**
     * Optional part.
     */
    private Attribute[] attributes;

    /**
     * ASN.1 information.
     */
    private ASN1Info info;

    /**
     * Default constructor.
     */
    protected PrivateKeyInfo() {
    }

    /**
     * Parses a private key info structure.
     *
     * @param obj ASN.1 object.
     * @throws PrivateKeyInfoException private key info exception.
     */
    public PrivateKeyInfo(final ASN1 obj) throws PrivateKeyInfoException {
        // Any ASN.1 failure, whether from wrapping the object or from parsing it, surfaces to
        // callers only as a PrivateKeyInfoException.
        try {
            this.info = new ASN1Info(obj);
            // Runs only after info is assigned, so parsing sees the wrapped object.
            this.parseStructure();
        } catch (final ASN1Exception e) {
            // The new exception carries only the text of the ASN.1 error; the original exception
            // and its stack trace are not passed along.
            throw new PrivateKeyInfoException("\uac1c\uc778\ud0a4 \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4: " + e.toString());
        }
    }
}
