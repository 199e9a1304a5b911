package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.crypto.spec.IvParameterSpec;
import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.ASN1Exception;
import com.aldetor.jasverifier.pki.asn1.ASN1Notifier;
import com.aldetor.jasverifier.pki.asn1.ASN1Structure;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.SET;


public class SignerInfo implements ASN1Structure, ASN1Notifier
{
	public void processASN1(ASN1 asn, int tag) throws ASN1Exception
	{
		try {
		switch(tag) {
		case 1:
			asn.setValue(parent.getDigest(digestAlgorithm));
			return;
		case 2:
			if (encryptedDigest == null) {
				byte[] bs;
				if (authenticatedAttributes == null) {
					bs = parent.getDigest(digestAlgorithm);
				} else {
					bs = DigestEngine.getInstance(digestAlgorithm.getName(), "hsjpki")
							.digest(DERCoder.encode(new SET(authenticatedAttributes)));
				}
				DigestInfo info = new DigestInfo(digestAlgorithm, bs);

				if (privateKey instanceof KCDSAPrivateKey) {
					SignatureEngine signature = null;
					String digestName = digestAlgorithm.getName();
					if (digestName.equals("SHA")) 
						signature = SignatureEngine.getInstance("SHA-1/KCDSA", Providers.SIGNATURE_PROVIDER);
					else if (digestName.equals("SHA1")) 
						signature = SignatureEngine.getInstance("SHA-1/KCDSA", Providers.SIGNATURE_PROVIDER);
					else if (digestName.equals("SHA2")) 
						signature = SignatureEngine.getInstance("SHA-256/KCDSA", Providers.SIGNATURE_PROVIDER);

					signature.initSign(privateKey);
					
					if (authenticatedAttributes == null)
						signature.update(info.toByteArray());
					else 
						signature.update(DERCoder.encode(new SET(authenticatedAttributes)));
					encryptedDigest = signature.sign();

					System.out.println("KCDSA SIG=[" + HexUtil.toHex(encryptedDigest) + "]");
				}
				else if (!useSignature) {
					CipherEngine cipher = CipherEngine.getInstance("RSA/1/PKCS1Padding", "hsjpki");
					cipher.init(1, privateKey);
					encryptedDigest = cipher.doFinal(info.toByteArray());
				}
				else {
					Object o = null;
					String digestName = digestAlgorithm.getName();
					SignatureEngine signature;
					if (digestName.equals("SHA-1")) 
						signature = SignatureEngine.getInstance("SHA-1/RSA", Providers.SIGNATURE_PROVIDER);
					else if (digestName.equals("SHA-256")) 
						signature = SignatureEngine.getInstance("SHA-256/RSA", Providers.SIGNATURE_PROVIDER);
					else 
						signature = SignatureEngine.getInstance("SHA-256/RSA", Providers.SIGNATURE_PROVIDER);

					signature.initSign(privateKey);

					if (authenticatedAttributes == null)
						signature.update(info.toByteArray());
					else 
						signature.update(DERCoder.encode(new SET(authenticatedAttributes)));
					encryptedDigest = signature.sign();

					System.out.println("RSA SIG=[" + HexUtil.toHex(encryptedDigest) + "]");
				}

				// signed-and-enveloped data also encrypts the signature with the content-encryption key
				if (parent instanceof SignedAndEnvelopedData || parent instanceof SignedAndEnvelopedDataStream) {
					if (parent instanceof SignedAndEnvelopedData) {
						SignedAndEnvelopedData data = (SignedAndEnvelopedData) parent;
						AlgorithmID id = data.getEncryptedContentInfo().getContentEncryptionAlgorithm();
						IvParameterSpec spec = new IvParameterSpec((byte[]) id.getParameter().getValue());
						CipherEngine cipher = CipherEngine.getInstance(id.getTransformation(), "hsjpki");
						cipher.initWithSpec(1, data.contentEncryptionKey, spec, null);
						encryptedDigest = cipher.doFinal(encryptedDigest);
					}
					else {
						SignedAndEnvelopedDataStream stream = (SignedAndEnvelopedDataStream) parent;
						AlgorithmID id = stream.getEncryptedContentInfo().getContentEncryptionAlgorithm();
						IvParameterSpec spec = new IvParameterSpec((byte[]) id.getParameter().getValue());
						CipherEngine cipher = CipherEngine.getInstance(id.getTransformation(), "hsjpki");
						cipher.initWithSpec(1, stream.contentEncryptionKey, spec, null);
						encryptedDigest = cipher.doFinal(encryptedDigest);
					}
				}
			}
			asn.setValue(encryptedDigest);
			break;
		default:
			return;
		}
		return;
		} catch (Exception e) { throw new ASN1Exception("다이제스트를 암호화할 수 없습니다: "+e.getMessage()); }
	}
}
