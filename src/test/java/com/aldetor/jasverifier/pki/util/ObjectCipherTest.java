/*
 * Checks that ObjectCipher returns a held Serializable every time getObject is called, and that a
 * copy made by Java serialization cannot open it again; the test only requires that the copy's
 * call throws.
 */
package com.aldetor.jasverifier.pki.util;

import static org.junit.jupiter.api.Assertions.*;

import com.aldetor.jasverifier.common.security.HsjpkiProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ObjectCipherTest {
	/**
	 * Serializable payload with a public value and a clearSecretData method that nulls it.
	 */
	public static class Secret implements Serializable {
		public String value;
		Secret(String value) { this.value = value; }
		public void clearSecretData() { value = null; }
	}

	@BeforeAll
	static void provider() {
		HsjpkiProvider.install();
	}

	@Test
	void getObjectOpensEachTimeButASerializedCopyCarriesNoKey() throws Exception {
		ObjectCipher held = new ObjectCipher(new Secret("pin 1234"));
		assertEquals("pin 1234", ((Secret) held.getObject()).value);
		// A second call must still return the value.
		assertEquals("pin 1234", ((Secret) held.getObject()).value);

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bout)) {
			out.writeObject(held);
		}
		ObjectCipher copy = (ObjectCipher) new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray())).readObject();
		// Any exception from the deserialized copy passes.
		assertThrows(Exception.class, copy::getObject);
	}
}
