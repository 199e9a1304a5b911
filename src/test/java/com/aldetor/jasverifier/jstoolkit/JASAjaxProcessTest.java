/*
 * Drives JASAjaxProcess.getJS with dynamic proxies for the servlet request, context and response,
 * so files are served from a temporary web app root. The tests check decoding with the given
 * charset and that the served text matches the HMAC that JasVerifier.Item computes from the file.
 * They also check cache behaviour, and a 404 for missing names and for names that lead outside the
 * app directory.
 */
package com.aldetor.jasverifier.jstoolkit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.aldetor.jasverifier.core.JasVerifier;
import com.aldetor.jasverifier.core.JasVerifierTest;

class JASAjaxProcessTest {
	@TempDir
	Path root;

	StringWriter body;
	int status;

	/** Serves name from the temp web app root through getJS; returns the body, sets status. */
	String get(JASAjaxProcess ajax, String name, String charset) {
		body = new StringWriter();
		// status is reset before each call and stays 200 unless sendError is called.
		status = 200;
		// Every call on the context returns the app directory path, and every call on the request
		// returns the context, so any path lookup getJS makes resolves under root/app.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ServletContext.class }, (p, m, a) -> root.resolve("app").toString());
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> context);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
					if (m.getName().equals("getWriter"))
						return new PrintWriter(body);
					if (m.getName().equals("sendError"))
						status = (Integer) a[0];
					return null;
				});
		ajax.getJS(request, response, name, charset);
		return body.toString();
	}

	@Test
	void servesTheFileTextWhoseHmacMatchesTheGeneratorsSecret() throws Exception {
		String text = "var s = \"한국어\";\n";
		Path file = Files.write(Files.createDirectories(root.resolve("app")).resolve("k.js"), text.getBytes("EUC-KR"));

		String served = get(new JASAjaxProcess(), "k.js", "euc-kr");
		assertEquals(200, status);
		assertEquals(text, served);

		JasVerifier.Item item = new JasVerifier.Item();
		item.init("k.js", file.toString(), "euc-kr");
		assertEquals(0, item.calcHmac("Jefe".getBytes()));
		// The HMAC the Item computes from the file must equal the one expected over the served
		// text, so serving and hashing must decode the file alike.
		assertEquals(item.getSecret(), JasVerifierTest.expectedHmac("Jefe", served));
	}

	@Test
	void cacheServesStaleTextUntilClearedOrOff() throws Exception {
		Path file = Files.writeString(Files.createDirectories(root.resolve("app")).resolve("c.js"), "one");
		JASAjaxProcess ajax = new JASAjaxProcess();
		ajax.setDefaultCharSet("utf-8");
		ajax.useCache(true);
		assertEquals("one", get(ajax, "c.js", null));
		Files.writeString(file, "two");
		// With the cache on, the changed file is not reread until clearCache is called.
		assertEquals("one", get(ajax, "c.js", null));
		ajax.clearCache();
		assertEquals("two", get(ajax, "c.js", null));

		Files.writeString(file, "three");
		ajax.useCache(false);
		assertEquals("three", get(ajax, "c.js", null));
	}

	@Test
	void missingFilesAndNamesOutsideTheAppAnswer404() throws Exception {
		Files.createDirectories(root.resolve("app"));
		// secret.js sits one level above app, so "../secret.js" names an existing file outside the
		// app directory.
		Files.writeString(root.resolve("secret.js"), "x");
		JASAjaxProcess ajax = new JASAjaxProcess();
		assertEquals("", get(ajax, "missing.js", "utf-8"));
		assertEquals(404, status);
		get(ajax, "../secret.js", "utf-8");
		assertEquals(404, status);
	}
}
