/*
 * Exposes a single key-and-certificates file through the KeyStoreSpi interface. engineLoad reads
 * the file into one KeyAndCertificate and names it, and engineStore writes that same object back.
 * Both engineSetKeyEntry forms and engineDeleteEntry go through setEntry, so at any moment the
 * store is either empty or holds one entry under one alias. Every lookup first checks the alias
 * with engineContainsAlias and returns null or false on a mismatch.
 */
package com.aldetor.jasverifier.crypto.provider.keystore;

import com.aldetor.jasverifier.crypto.KeyProtectionException;
import com.aldetor.jasverifier.crypto.PrivateKey;
import com.aldetor.jasverifier.pki.asn1.AlgorithmID;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.pkcs.EncPrivateKeyInfo;
import com.aldetor.jasverifier.pki.pkcs.PrivateKeyInfo;
import com.aldetor.jasverifier.pki.x509.KeyAndCertificate;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * 개인키와 그 인증서들을 하나로 포장한 파일(KeyAndCertificate)을 키 저장소로 다룬다.
 * 저장소에는 개인키 항목 하나와 그 인증서 체인만 있고, 파일에 별명이 없으므로 읽은 항목은
 * 첫 인증서의 주체 이름으로 불린다.
 * 파일에 무결성 검사가 없으므로 저장소 암호는 사용되지 않는다.
 */
public class HsjpkiKeyStore extends KeyStoreSpi {
	/**
	 * A null entry means the store is empty; setEntry always changes entry and alias together.
	 */
	private KeyAndCertificate entry;
	private String alias;

	@Override
	public Key engineGetKey(String alias, char[] password) throws UnrecoverableKeyException {
		// An unknown alias gives null rather than an exception, as KeyStoreSpi lookups do.
		if (!engineContainsAlias(alias)) return null;
		PrivateKey key = entry.getPrivateKey();
		// A key held without encryption is returned as it is, and the password is not checked.
		if (!(key instanceof EncPrivateKeyInfo)) return key;
		try {
			// Decrypted through the EncPrivateKeyInfo itself, which keeps its encrypted data;
			// KeyAndCertificate.decrypt would replace the held key with the plain one.
			return ((EncPrivateKeyInfo) key).decrypt(password);
		} catch (KeyProtectionException e) {
			// Only the message is carried over; a wrong password or damaged key data both end up
			// here.
			throw new UnrecoverableKeyException(e.getMessage());
		}
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		return engineContainsAlias(alias) ? entry.getCertificates() : null;
	}

	@Override
	public Certificate engineGetCertificate(String alias) {
		// The first certificate of the chain is the key's own, the same one engineLoad takes the
		// alias from.
		return engineContainsAlias(alias) ? entry.getCertificates()[0] : null;
	}

	@Override
	public Date engineGetCreationDate(String alias) {
		// The file stores no creation time.
		return null;
	}

	@Override
	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
		try {
			// The key is rebuilt from its own encoding through PrivateKeyInfo.decode, so it must
			// give an encoding that decoder accepts, and each chain certificate is converted by
			// toProject.
			KeyAndCertificate kc = new KeyAndCertificate(PrivateKeyInfo.decode(key.getEncoded()), toProject(chain));
			// Encrypting with the entry password under PBE with SHA-1 and SEED means a key added
			// this way is held encrypted, and engineGetKey needs the same password to get it back.
			kc.encrypt(password, AlgorithmID.PBE_WITH_SHA1_AND_SEED, null);
			setEntry(alias, kc);
		} catch (Exception e) {
			// Any failure is wrapped, including the NullPointerException that a null key or chain
			// causes.
			throw new KeyStoreException("개인키를 저장할 수 없습니다: " + e);
		}
	}

	@Override
	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
		try {
			// These bytes are taken as an already encrypted key info and stored without
			// decrypting, so no password is involved.
			setEntry(alias, new KeyAndCertificate(new EncPrivateKeyInfo(DERCoder.decode(key)), toProject(chain)));
		} catch (Exception e) {
			throw new KeyStoreException("개인키를 저장할 수 없습니다: " + e);
		}
	}

	/**
	 * Each certificate is re-parsed from its encoding, so certificates from any provider become
	 * this project's X509Certificate.
	 */
	private static X509Certificate[] toProject(Certificate[] chain) throws Exception {
		X509Certificate[] certificates = new X509Certificate[chain.length];
		for (int i = 0; i < chain.length; i++) {
			certificates[i] = new X509Certificate(chain[i].getEncoded());
		}
		return certificates;
	}

	private void setEntry(String alias, KeyAndCertificate kc) {
		// The file holds one key, so any entry replaces the one before it.
		this.entry = kc;
		this.alias = alias;
	}

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		throw new KeyStoreException("이 파일에는 개인키 없는 인증서를 담을 수 없습니다.");
	}

	@Override
	public void engineDeleteEntry(String alias) {
		// Deleting under any other alias does nothing.
		if (engineContainsAlias(alias)) setEntry(null, null);
	}

	@Override
	public Enumeration<String> engineAliases() {
		// At most one alias is ever listed.
		return Collections.enumeration(entry == null ? Collections.<String>emptyList() : Collections.singletonList(alias));
	}

	@Override
	public boolean engineContainsAlias(String alias) {
		// entry is tested first because alias is null whenever the store is empty.
		return entry != null && this.alias.equals(alias);
	}

	@Override
	public int engineSize() {
		return entry == null ? 0 : 1;
	}

	@Override
	public boolean engineIsKeyEntry(String alias) {
		return engineContainsAlias(alias);
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		return false;
	}

	@Override
	public String engineGetCertificateAlias(Certificate cert) {
		// Only the first certificate is matched; any other certificate in the chain gives null.
		return entry != null && entry.getCertificates()[0].equals(cert) ? alias : null;
	}

	@Override
	public void engineStore(OutputStream out, char[] password) throws IOException {
		if (entry == null) throw new IOException("저장할 개인키가 없습니다.");
		// Storing an empty store throws instead of writing a file with no key in it.
		entry.write(out, 1);
	}

	@Override
	public void engineLoad(InputStream in, char[] password) throws IOException {
		if (in == null) {
			// A null stream starts an empty store, as KeyStore.load(null, ...) does for a new key
			// store.
			setEntry(null, null);
			return;
		}
		KeyAndCertificate kc = new KeyAndCertificate(in);
		// At least one certificate is required because the alias is taken from it; without one the
		// load fails.
		if (kc.getCertificates().length == 0) throw new IOException("개인키 뒤에 인증서가 없습니다.");
		setEntry(kc.getCertificates()[0].getSubjectName().getName(), kc);
	}
}
