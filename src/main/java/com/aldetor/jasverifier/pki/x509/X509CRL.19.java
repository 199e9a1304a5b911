package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.ObjectID;

/**
 * This class represents a X509 CRL (Certificate Revocation List)
 *
 * <p>
 * Provides public access methods.
 */
public class X509CRL extends X509Base implements ASN1Structure {

  public void addExtension(X509BasicExtension x509extension)
      throws X509ExtensionException {
    // The extension set is created lazily on the first add, so a CRL without extensions keeps this
    // field null.
    if (this.extensions == null) {
      this.extensions = new X509Extensions();
    }

    this.extensions.add(x509extension);
  }

  public boolean hasExtension(ObjectID extensionOID) {
    // Null means no extension was ever added.
    if (this.extensions == null) {
      return false;
    }

    return this.extensions.containsExtension(extensionOID);
  }

  /**
   * Validates the revocation list's extensions.
   */
  public void checkExtensions() {
    if (this.extensions != null) {
      this.extensions.validate();
    }
  }
}
