package com.aldetor.jasverifier.internal;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves a JS file of the web app as text, for a JSP page (test/ajaxGetJS.jsp). The page checks
 * the text against the HMAC list that JASVerifierGenerator wrote, so the file is decoded in its own
 * charset and sent as characters. Loaded files are kept, for every instance, while the cache is on.
 */
public class AjaxProcessBase {
	private static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

	private boolean debug = false;
	private String defaultCharSet = "utf-8";
	private boolean cacheOn = true;

	public void setDebugMode(boolean isDebug) {
		this.debug = isDebug;
	}

	public void getJS(HttpServletRequest request, HttpServletResponse response, String fileName, String charSet) {
		if (charSet == null || charSet.length() == 0)
			charSet = defaultCharSet;
		try {
			String root = request.getServletContext().getRealPath("/");
			File file = fileName == null || root == null ? null : new File(root, fileName).getCanonicalFile();
			if (file == null || !file.getPath().startsWith(new File(root).getCanonicalPath() + File.separator)
					|| !file.isFile()) {
				if (debug)
					System.out.println("getJS: not found [" + fileName + "]");
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			String key = file.getPath() + "|" + charSet;
			String text = cacheOn ? cache.get(key) : null;
			if (debug)
				System.out.println("getJS: [" + fileName + "] " + charSet + (text != null ? " (cached)" : ""));
			if (text == null) {
				text = new String(Files.readAllBytes(file.toPath()), charSet);
				if (cacheOn)
					cache.put(key, text);
			}
			response.setContentType("text/javascript; charset=UTF-8");
			response.getWriter().write(text);
		} catch (UnsupportedEncodingException e) {
			sendError(response, HttpServletResponse.SC_BAD_REQUEST);
		} catch (IOException e) {
			sendError(response, HttpServletResponse.SC_NOT_FOUND);
		}
	}

	private void sendError(HttpServletResponse response, int status) {
		try {
			response.sendError(status);
		} catch (IOException e) {
			if (debug)
				e.printStackTrace();
		}
	}

	public void setDefaultCharSet(String charSet) {
		this.defaultCharSet = charSet;
	}

	public void useCache(boolean flag) {
		this.cacheOn = flag;
	}

	public void clearCache() {
		cache.clear();
	}
}
