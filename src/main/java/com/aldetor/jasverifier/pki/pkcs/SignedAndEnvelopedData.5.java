package com.aldetor.jasverifier.pki.pkcs;

/**
 * <p>
 * <em>PKCS #7</em>'s <b><i>SignedAndEnvelopedData</i></b> data structure.
 * </p>
 * <blockquote>
 * 
 * <pre>
 * SignedAndEnvelopedData ::= SEQUENCE {
 *    version Version,
 *    recipientinfos RecipientInfos,
 *    digestAlgorithms DigestAlgorithmIdentifiers,
 *    contentInfo ContentInfo,
 *    certificates
 *      [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
 *    crls
 *      [1] IMPLICIT CertificateRevocationLists OPTIONAL,
 *    signerinfos SignerInfos }
 * </pre>
 * 
 * </blockquote>
 * 
 * @see ContentInfo
 * 
 */
public class SignedAndEnvelopedData extends SignedData implements Content,
        DigestProvider {

	/**
	 * <p>Update the collection of recipient information items with the
	 * supplied items, discarding any collection previously held.</p>
	 * @param recipientInfos  the recipient information items
	 */
	public void setRecipientInfos(RecipientInfo[] recipientInfos) {
		// The caller's array is kept as given, not copied; a later setRecipientInfo builds a new
		// array rather than writing into this one.
		this.recipientInfos = recipientInfos;
	}

	/**
     * <p>Update the collection of recipient information items by including the
     * supplied item. Nothing is done if the supplied argument is null.</p>
     * @param recipientInfo  the new recipient item of information
     */
    public void setRecipientInfo(RecipientInfo recipientInfo) {
        if(recipientInfo == null) return;
        // A null collection means no items yet, so the first item starts a one-element array.
        if(recipientInfos == null) {
            recipientInfos = new RecipientInfo[] {recipientInfo};
            return;
        }
        // The array grows by exactly one and duplicates are not checked. For example, two held
        // items give a length-3 array with the new item at index 2.
        RecipientInfo[] newRis = 
            new RecipientInfo[recipientInfos.length+1];
        System.arraycopy(recipientInfos, 0, newRis, 0, 
                recipientInfos.length);
        newRis[recipientInfos.length] = recipientInfo;
        recipientInfos = newRis;
    }
}
