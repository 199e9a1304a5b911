/*
 * Keeps one eagerly created shared object whose public flags and strings start false or null and
 * are read and changed in place.
 */
package com.aldetor.jasverifier.common.copyright;

public class CopyrightInfo {
	private static CopyrightInfo instance = new CopyrightInfo();

	public boolean verified = false;

	public boolean active = false;

	public boolean copyrightFlag = false;

	public String buildStamp = null;

	public String host = null;

	public String label = null;

	public String path = null;

	public static CopyrightInfo getInstance() {
		return instance;
	}

	/**
	 * Private, so the instance returned by getInstance is the only one.
	 */
	private CopyrightInfo() {

	}

}
