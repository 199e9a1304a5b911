package com.aldetor.jasverifier.pki.x509;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ChoiceOfTime;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.util.Date;

/**
 * CRL entry.
 * 
 * <pre>
 *     RevokedCertificate ::= SEQUENCE {
 * 		    userCertificate         CertificateSerialNumber,
 * 		    revocationDate          Time,
 * 		    crlEntryExtensions      Extensions OPTIONAL
 * 	    }
 * </pre>
 * 
 */
public class RevokedCertificate {

    /**
     * Certificate's serial number.
     */
    private BigInteger serialNumber;

    /**
     * The date revocation is effective.
     */
    private ChoiceOfTime revocationDate;

    /**
     * A sequence of one or more CRL entry extensions.
     */
    private X509Extensions extensions;

	/**
	 * <p>
	 * Constructor for RevokedCertificate.
	 * </p>
	 * 
	 * @param revokedCertificate
	 *            a {@link com.aldetor.jasverifier.pki.asn1.ASN1} object.
	 * @throws java.security.cert.CRLException
	 *             if any.
	 */
	public RevokedCertificate(ASN1 revokedCertificate) throws CRLException {
		try {
			// The cast assumes element 0 decodes to a BigInteger; any other type raises
			// ClassCastException, which is not turned into CRLException.
			serialNumber = (BigInteger)revokedCertificate.get(0).getValue();
			revocationDate = new ChoiceOfTime(revokedCertificate.get(1));
			// Entry extensions are OPTIONAL, so a third element exists only when the sequence has
			// more than two; otherwise extensions is left unset.
			if (revokedCertificate.size() > 2) {
				extensions = 
					new X509Extensions(revokedCertificate.get(2));
			}
		} catch (ASN1Exception ex) {
			// Only the message is carried into CRLException.
			throw new CRLException(ex.getMessage());
		} catch (X509ExtensionException ex) {
			throw new CRLException(ex.getMessage());
		}
	}
	
	/**
	 * <p>
	 * Constructor for RevokedCertificate.
	 * </p>
	 * 
	 * @param cert
	 *            The revoked certificate.
	 * @param dt
	 *            Date of revocation
	 */
	public RevokedCertificate(X509Certificate cert, Date dt) {
		// Entries built this way carry no entry extensions.
		serialNumber = cert.getSerialNumber();
		revocationDate = new ChoiceOfTime(dt);
	}

  public RevokedCertificate(  BigInteger serialNumber,  Date revocationDate)
  {
    this.serialNumber = serialNumber;
    this.revocationDate = new ChoiceOfTime(revocationDate);
  }

  public BigInteger getSerialNumber() {
    return serialNumber;
  }

  public Date getRevocationDate() {
    return revocationDate.getTime();
  }

  public ASN1 toASN1()
    throws CRLException
  {
    try
    {
      // Element order follows the X.509 CRL entry: serial number, then revocation date, then
      // optional extensions. Reordering them breaks decoding.
      SEQUENCE asn = new SEQUENCE();

      asn.add(new INTEGER(serialNumber));
      asn.add(revocationDate.toAsn1());

      // extensions are optional
      if(extensions != null)
        asn.add(extensions.toSequence());

      return asn;
    }
    catch(X509ExtensionException e)
    {
      // Extension encoding failures surface as CRLException, keeping only the
      // message.
      throw new CRLException(e.getMessage());
    }
  }

    public byte[] getExtensionValue(final String oid) {
        // A null extension set means no extensions, so every lookup returns null.
        if (extensions == null) {
            return null;
        } else {
            return extensions.getExtensionValue(oid);
        }
    }

    public boolean hasExtensions() {
        if (extensions == null) {
            return false;
        } else {
            return extensions.hasExtensions();
        }
    }

    public void addExtension(X509BasicExtension extension)
            throws X509ExtensionException {
        // Created only on the first add; entries without extensions keep null, which hasExtension
        // reports as false.
        if (this.extensions == null) {
            this.extensions = new X509Extensions();
        }
        this.extensions.storeExtension(extension);
    }

    public boolean hasExtension(ObjectID id) {
        if (this.extensions == null) {
            return false;
        }
        return this.extensions.getExtensionValue(id.getID()) != null;
    }

    public void clearExtensions() {
        // Clearing leaves an empty container in place rather than resetting it to null.
        if (this.extensions != null) {
            this.extensions.clear();
        }
    }

	/**
	 * Gets the count reported by the extension list
	 *
	 * @return the count from the extension list, <b><code>0</code></b> if there are no extensions
	 */
	public int getExtensionCount() {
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
			return extensions.getExtension(id);
		}
	}

	/**
	 * 전자서명인증서 정보(사람이 읽을수 있는 포맷)를 반환한다.
	 *
	 * @return 사람이 읽을수 있는 형태의 인증서 정보
	 */
	@Override
	public String toString() {
		// Shows extensions only in summary form.
		return this.describe(false);
	}
	
	/**
	 * 확장 필드를 포함한 전자서명인증서 정보를 반환한다.
	 *
	 * @param extended
	 *            확장 필드 포함 여부, {@code true}이면 확장 필드를 포함한다.
	 * @return 확장 필드를 포함(if {@code extended} is {@code true}) 사람이 읽을수 있는 형태의 인증서 정보
	 */
	public String describe(boolean extended) {
		StringBuffer buf = new StringBuffer();
		String title = "폐지된 인증서";
		buf.append(title + ": ");
		String line;
		line = "일련번호: " + this.serialNumber;
		buf.append(line + "\n");
		line = "폐지시각: " + this.revocationDate.toString();
		buf.append(line + "\n");
		if (this.hasExtensions()) {
			if (extended) {
				// The full form comes from the extensions object's own string conversion.
				buf.append(this.extensions);
			} else {
				// Unlike the lines above, this summary line gets no trailing newline.
				line = "확장필드: " + this.extensions.size();
				buf.append(line);
			}
		}
		
		return buf.toString();
	}
}
