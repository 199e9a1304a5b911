/*
 * Builds and reads the X.509 NameConstraints extension, which holds arrays of permitted and
 * excluded GeneralSubtree values. toASN1 wraps each non-null array in a SEQUENCE under context tag
 * 0 or 1 inside an outer SEQUENCE, and decode reverses this by dispatching on each element's tag
 * number. The setters store and the getters return the callers' array references directly.
 * toString prints both arrays as numbered, indented lists.
 */
package com.aldetor.jasverifier.pki.x509.exts;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.GeneralSubtree;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.x509.X509BasicExtension;
import com.aldetor.jasverifier.pki.x509.X509ExtensionException;

/**
 * <pre>
 * NameConstraints ::= SEQUENCE {
 *       permittedSubtrees       [0]     GeneralSubtrees OPTIONAL,
 *       excludedSubtrees        [1]     GeneralSubtrees OPTIONAL }
 * </pre>
 */
public class NameConstraints extends X509BasicExtension {

    /**
     * Null means the part is absent, so toASN1 writes no [0] element for it.
     */
    private GeneralSubtree[] permittedSubtrees;
    private GeneralSubtree[] excludedSubtrees;

    public static final ObjectID OID = new ObjectID("2.5.29.30",
            "NameConstraints");

    public NameConstraints() {
    }

    @Override
    public ASN1 toASN1() throws X509ExtensionException {
        // If both arrays are null, this empty SEQUENCE is returned as is.
        SEQUENCE result = new SEQUENCE();
        try {
            SEQUENCE seq;
            ConSpec con;
            if (permittedSubtrees != null) {
                seq = new SEQUENCE(permittedSubtrees);
                // Tag 0 marks permittedSubtrees and tag 1 excludedSubtrees, matching the ASN.1
                // definition above. Permitted is added first, so the tags come out in ascending
                // order.
                con = new ConSpec(0, seq);
                result.add(con);
            }
            if (excludedSubtrees != null) {
                seq = new SEQUENCE(excludedSubtrees);
                con = new ConSpec(1, seq);
                result.add(con);
            }
        } catch (ASN1Exception e) {
            // Only the text of e.toString() is carried into the new exception.
            throw new X509ExtensionException(e.toString());
        }
        return result;
    }

    @Override
    public void decode(ASN1 asn1) throws X509ExtensionException {
        try {
            ConSpec con;
            // Fields are not reset first, so a part missing from the input keeps whatever value
            // was set before this call.
            for (int n = 0; n < asn1.size(); n++) {
                // A non-ConSpec element fails this cast, and the broad catch below turns that into
                // an X509ExtensionException.
                con = (ConSpec) asn1.get(n);
                switch (con.getType().getNumber()) {
                case 0:
                    permittedSubtrees = (GeneralSubtree[]) SEQUENCE.decodeArray(
                            (ASN1) con.getValue(), GeneralSubtree.class);
                    break;
                case 1:
                    excludedSubtrees = (GeneralSubtree[]) SEQUENCE.decodeArray(
                            (ASN1) con.getValue(), GeneralSubtree.class);
                    break;
                // Tags other than 0 and 1 are skipped without error.
                default:
                    break;
                }
            }
        } catch (Exception e) {
            throw new X509ExtensionException(e.toString());
        }
    }

    @Override
    public int hashCode() {
        // Only the OID is used, so every instance hashes to the same value whatever its subtrees.
        return OID.hashCode();
    }

    @Override
    public ObjectID getObjectID() {
        return OID;
    }

    public void setPermittedSubtrees(GeneralSubtree[] permittedSubtrees) {
        this.permittedSubtrees = permittedSubtrees;
    }

    public void setExcludedSubtrees(GeneralSubtree[] excludedSubtrees) {
        this.excludedSubtrees = excludedSubtrees;
    }

    public GeneralSubtree[] getPermittedSubtrees() {
        return this.permittedSubtrees;
    }

    public GeneralSubtree[] getExcludedSubtrees() {
        return this.excludedSubtrees;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (permittedSubtrees != null) {
            buf.append("허용된 서브트리:\n    ");
            for (int n = 0; n < permittedSubtrees.length; n++) {
                buf.append("(");
                // The first entry is shown as "(1) ", the second as "(2) ", and so on.
                buf.append((n + 1) + ") ");
                buf.append(permittedSubtrees[n]);
                buf.append("\n    ");
            }
        }
        if (excludedSubtrees != null) {
            buf.append("제외된 서브트리:\n    ");
            for (int n = 0; n < excludedSubtrees.length; n++) {
                buf.append("(");
                buf.append((n + 1) + ") ");
                buf.append(excludedSubtrees[n]);
                buf.append("\n    ");
            }
        }
        // drop the trailing line break and indent
        if (buf.length() >= 5) {
            buf.setLength(buf.length() - 5);
        }
        return buf.toString();
    }

}
