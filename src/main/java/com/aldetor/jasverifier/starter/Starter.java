package com.aldetor.jasverifier.starter;

import com.aldetor.jasverifier.common.core.Gate;

import java.net.URL;

/**
 * This class is responsible for starting the verifier.
 */
public final class Starter {
	private static boolean started = false;

	/**
	 * Opens the gate. This has no effect once started.
	 * @param key value passed to the gate
	 */
	public static void start(String key) {
		if (!started) {
			Gate.open(key);
			started = true;
		}
	}

	/**
	 * Prints the code base host and checks the gate. The check has no effect once started.
	 * @param base code base whose host is printed
	 * @param prefix value passed to the gate check
	 */
	public static void start(URL base,String prefix) {
		System.out.println("getCodeBase()=["+base.getHost()+ "]");
		if(!started) {
			Gate.check(prefix);
			started=true;
		}
	}
}
