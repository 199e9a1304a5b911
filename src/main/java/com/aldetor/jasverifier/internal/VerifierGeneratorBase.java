package com.aldetor.jasverifier.internal;

import com.aldetor.jasverifier.core.JasVerifier;

/**
 * Command-line front of core.JasVerifier.
 *
 * Arguments: baseDir baseUrl customerKey path charset [path charset ...]
 * Each path is relative to baseDir (the web app's root) and is the name the page asks
 * ajaxGetJS.jsp for; the page's address is baseUrl + "test/ajaxGetJS.jsp".
 */
public class VerifierGeneratorBase {
	private boolean verbose = false;

	public void configure(boolean verbose) {
		this.verbose = verbose;
	}

	public void generate(String[] args) {
		if (args == null || args.length < 5 || (args.length - 3) % 2 != 0) {
			System.err.println("usage: JASVerifierGenerator baseDir baseUrl customerKey path charset [path charset ...]");
			System.exit(2);
		}
		String baseUrl = args[1].endsWith("/") ? args[1] : args[1] + "/";
		int n = (args.length - 3) / 2;
		String[] paths = new String[n];
		String[] encodings = new String[n];
		for (int i = 0; i < n; i++) {
			paths[i] = args[3 + 2 * i];
			encodings[i] = args[4 + 2 * i];
		}

		JasVerifier jas = new JasVerifier();
		jas.setVerbose(verbose);
		jas.configure(args[0], baseUrl, baseUrl + "test/ajaxGetJS.jsp", "jasverify.xml", 0, paths, encodings);
		String line = jas.generate("1.0", args[2]);
		if (line == null)
			System.exit(1);
		System.out.println(line);
	}
}
