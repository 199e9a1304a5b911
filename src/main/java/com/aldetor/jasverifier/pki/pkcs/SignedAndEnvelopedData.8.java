package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ConSpec;
import com.aldetor.jasverifier.pki.asn1.INTEGER;
import com.aldetor.jasverifier.pki.asn1.SEQUENCE;
import com.aldetor.jasverifier.pki.asn1.SET;

public class SignedAndEnvelopedData extends SignedData implements Content, DigestProvider {

	@Override
	protected ASN1 buildContent(int version) throws PKCSException {
		// Each entry gets entryData appended before the entries are wrapped into the SET below.
		for (int i = 0; i < entries.length; i++)
			entries[i].append(entryData);
		if (signerInfos == null)
			throw new PKCSException("서명자 정보가 명시되지 않았습니다.");
		encryptedContent.prepare(version);
		// Elements go in fixed order: version, entries, digest algorithms, encrypted content,
		// optional tagged sets, signer infos.
		SEQUENCE content = new SEQUENCE();
		try {
			content.add(new INTEGER(versionValue));
			content.add(new SET(entries));
			content.add(new SET(digestAlgorithms.toArray()));
			content.add(encryptedContent.toASN1());
			// Tagged sets 0 and 1 are written only when present; a null set leaves its tag out
			// entirely.
			if (contentInfoSet != null) {
				SET inode = new SET(contentInfoSet);
				content.add(new ConSpec(0, inode, true));
			}
			if (certificateSet != null) {
				SET inode = new SET(certificateSet);
				content.add(new ConSpec(1, inode, true));
			}
			content.add(new SET(signerInfos));
			return content;
		} catch (ASN1Exception e) {
			throw new PKCSException(e.toString());
		}
	}

	@Override
	public String toString() {
		return describe(false);
	}
}
