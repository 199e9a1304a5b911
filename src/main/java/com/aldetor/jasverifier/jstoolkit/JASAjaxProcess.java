/*
 * Exposes the JavaScript-serving operations of AjaxProcessBase through a public class; each
 * override hands its arguments unchanged to the superclass.
 */
package com.aldetor.jasverifier.jstoolkit;

import com.aldetor.jasverifier.internal.AjaxProcessBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JASAjaxProcess extends AjaxProcessBase {
	
	@Override
	public void setDebugMode(boolean isDebug) {
		super.setDebugMode(isDebug);
	}

	/**
	 * Passes the request, response, file name and character set straight to the base class, which
	 * does all handling of the file.
	 */
	@Override
	public void getJS(HttpServletRequest request, HttpServletResponse response, String fileName, String charSet) {
		super.getJS(request, response, fileName, charSet);
	}

	@Override
	public void setDefaultCharSet(String charSet) {
		super.setDefaultCharSet(charSet);
	}

	@Override
	public void useCache(boolean flag) {
		super.useCache(flag);
	}

	@Override
	public void clearCache() {
		super.clearCache();
	}
}
