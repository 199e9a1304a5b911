package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

public class X509CRL extends BaseCRL implements ASN1Structure {

    public int getCount() {
        // Unset data counts as zero entries.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Returns null when data is unset, so callers must null-check before using the extension.
     */
    public X509BasicExtension getBasicExtension(ObjectID id) throws X509ExtensionInitException {
        if (data == null) {
            return null;
        }
        return data.getExtension(id);
    }

    public byte[] getEncoded() {
        return encoder.encode();
    }

    @Override
    public String toString() {
        return format(false);
    }
}
