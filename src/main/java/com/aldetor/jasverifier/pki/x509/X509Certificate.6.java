package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.x509.exts.KeyUsage;
import java.io.Serializable;

public class X509Certificate
        extends X509Base
        implements ASN1Structure, Serializable {
    @Override
    public boolean[] getKeyUsage() {
        // Returns null when no key usage bits are held.
        if (this.keyUsageBits == null) {
            return null;
        }

        // Convert the bit value through its binary string form
        return toBooleanArray(this.keyUsageBits.toString(2));
    }

    @Override
    public boolean[] getKeyUsageFlags() {
        if (this.extensions == null) {
            return null;
        }

        // Any parse or cast failure returns null, so callers cannot tell a malformed KeyUsage
        // extension from an absent one.
        try {
            final KeyUsage keyUsage = (KeyUsage) this.extensions.parse(KeyUsage.OID);
            if (keyUsage == null) {
                return null;
            }

            return keyUsage.getBits();

        } catch (Exception e) {
            return null;
        }
    }
}
