package com.aldetor.jasverifier.common.security;

import java.security.Provider;

/**
 * Base of the project's JCA providers: a java.security.Provider with the licence check that
 * HsjpkiProvider.initOnce runs.
 */
@SuppressWarnings({"serial", "deprecation"})
public abstract class BaseProvider extends Provider {

	protected BaseProvider(String name, double version, String info) {
		super(name, version, info);
	}

	/**
	 * Licence check. No licence check is in place yet, so it refuses every caller.
	 */
	protected static void verifyAccess(String kind, boolean flag) {
		throw new SecurityException("licence check for \"" + kind + "\" is not available: access refused");
	}
}
