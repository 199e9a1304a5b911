package com.aldetor.jasverifier.pki.x509;
import java.util.Hashtable;

/**
 * Holds lookup tables of X.509 extensions and the shared extension registry.
 */
public class X509Extensions {
	/**
	 * Hashtable throws on null keys or values.
	 */
	private Hashtable extensionsByObjectId = new Hashtable<>(20);
	private Hashtable extensionsByName = new Hashtable<>(20);
	/**
	 * Static, so every instance shares this one registry.
	 */
	private static ExtensionRegister registry = new ExtensionRegister();
}
