package com.aldetor.jasverifier.pki.x509;

import com.aldetor.jasverifier.pki.asn1.ObjectID;
import java.util.Enumeration;

public class RevokedCertificate
		extends X509CertificateBase
{
	// ---------------------------------------------
	// -- methods
	// ---------------------------------------------

	/**
	 * Gets the identifiers of the various extensions
	 *
	 * @return an enumeration of the extension object identifiers, <b><code>null</code></b> if there are no extensions
	 */
	public Enumeration getExtensionOids() {
		// With no extension list this returns null rather than an empty enumeration, so callers
		// must check before iterating.
		if (extensions == null) {
			return null;
		} else {
			return extensions.elements();
		}
	}

	/**
	 * Gets the count reported by the extension list
	 *
	 * @return the count from the extension list, <b><code>0</code></b> if there are no extensions
	 */
	public int getVersion() {
		// The result is the extension count, and 0 covers both a missing and an empty extension
		// list.
		if (extensions == null) {
			return 0;
		} else {
			return extensions.size();
		}
	}

	/**
	 * Gets an extension for the given object identifier
	 *
	 * @param id the ObjectID of the extension to retrieve
	 * @return an X509BasicExtension describing the requested extension, <b><code>null</code></b> if there are no extensions
	 */
	public X509BasicExtension getExtension(ObjectID id) throws X509ExtensionInitException {
		// When the list is absent, null comes back without looking at the id.
		if (extensions == null) {
			return null;
		} else {
			return extensions.get(id);
		}
	}
}
