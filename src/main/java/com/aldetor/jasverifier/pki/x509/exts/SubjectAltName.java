package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.GeneralNames;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

public class SubjectAltName extends X509BasicExtension {

    public final static ObjectID OID = new ObjectID("2.5.29.17", "SubjectAltName");

    private GeneralNames names;

    /**
     * Leaves names null until decode or setNames fills it.
     */
    public SubjectAltName() {
    }

    public SubjectAltName(GeneralNames names) {
        this.names = names;
    }

    @Override
    public ObjectID getObjectID() {
        return OID;
    }

    @Override
    public void decode(ASN1 data) throws X509ExtensionException {
        // GeneralNames 파싱
        try {
            names = new GeneralNames(data);
        } catch (ASN1Exception e) {
            // Only the message is carried over, and names keeps its previous value because the
            // assignment never ran.
            throw new X509ExtensionException(e.getMessage());
        }
    }

    @Override
    public ASN1 toASN1() {
        return names.toASN1();
    }

    public void setNames(GeneralNames names) {
        this.names = names;
    }

    public GeneralNames getNames() {
        return names;
    }

    @Override
    public int hashCode() {
        // Hashes on the OID alone, so every instance gets the same hash whatever names it holds.
        return OID.hashCode();
    }

    @Override
    public String toString() {
        return names.toString();
    }

}
