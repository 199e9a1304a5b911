package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import java.io.Serializable;

public class X509Certificate extends X509Object implements ASN1Structure, Serializable {

    public int getLength() {
        // An unencoded certificate reports length 0 instead of failing.
        if (encoded == null) return 0;
        return encoded.getLength();
    }

    public X509BasicExtension getBasicExtension(ObjectID oid) throws X509ExtensionInitException {
        // Without an encoding there is nothing to search, so null.
        if (encoded == null) return null;
        return encoded.findExtension(oid);
    }
}
