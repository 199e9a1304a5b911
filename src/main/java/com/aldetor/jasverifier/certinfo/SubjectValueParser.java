package com.aldetor.jasverifier.certinfo;

import com.aldetor.jasverifier.pki.x509.X509Certificate;

// Reads the certificate's subject name, the value of its first "key=value"
// component, and its key usage flags.
public class SubjectValueParser {
    private X509Certificate certificate;

    public java.security.Principal getSubjectName() {
        return certificate.getSubjectName();
    }

    // Returns the value of the first "key=value" component, or the whole name if it has none.
    public String parseSubject() {
        String subject = certificate.getSubjectName()
                .getName();
        String[] temp = subject.split(",");
        // split drops trailing empty strings, so a name made only of commas gives zero parts.
        if (temp.length > 0) {
            String[] x = temp[0].split("=");
            // Only an exact "key=value" pair counts. For example, "CN=Alice,O=X" gives "Alice",
            // but "CN=" splits to one part and "CN=a=b" to three, so both return the whole name.
            if (x.length == 2) {
                return x[1];
            }
        }
        return subject;
    }

    // Same as parseSubject(), for the given certificate.
    public static String parseSubject(X509Certificate certificate) {
        String subject = certificate.getSubjectName()
                .getName();
        String[] temp = subject.split(",");
        if (temp.length > 0) {
            String[] x = temp[0].split("=");
            if (x.length == 2) {
                return x[1];
            }
        }
        return subject;
    }

    public boolean[] getKeyUsage() {
        return certificate.getKeyUsage();
    }
}
