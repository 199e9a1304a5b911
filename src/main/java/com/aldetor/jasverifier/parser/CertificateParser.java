/*
 * Holds a certificate parser's state: a status and configuration created with each instance, the
 * certificate and its encoded bytes, two labels, and references to two other parsers.
 */
package com.aldetor.jasverifier.parser;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.common.util.Status;
import com.aldetor.jasverifier.pki.x509.X509Certificate;

public class CertificateParser
{
	private Status status = new Status();
	private Config config = new Config();
	private X509Certificate certificate;
	private byte[] encoded;
	private String label;
	private String versionLabel;
	private CertificateParser nextParser;
	private CertificateParser previousParser;
	private static String NEWLINE = "\r\n";
	/**
	 * These three statics start null; any value assigned is shared by every instance.
	 */
	private static String encodedPrefix;
	private static String encodedSuffix;
	private static String blockFooter;
}
