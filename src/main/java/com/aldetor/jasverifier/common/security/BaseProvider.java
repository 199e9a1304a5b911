package com.aldetor.jasverifier.common.security;

import com.aldetor.jasverifier.common.core.Gate;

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
	 * Licence check: refuses unless the start gate has opened on an accepted licence.
	 */
	protected static void verifyAccess(String kind, boolean flag) {
		Gate.check(kind);
	}
}
