/*
 * Parses an X.509 certificate from raw DER bytes or from encoded text, which is decoded while
 * being read. It keeps the input bytes, and on failure it records a message for the caller. A
 * private check compares digests of a byte array and of its prefix.
 */
package com.aldetor.jasverifier.cert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.aldetor.jasverifier.common.conf.Config;
import com.aldetor.jasverifier.pki.util.Base64DecoderInputStream;
import com.aldetor.jasverifier.pki.x509.X509Certificate;
import com.aldetor.jasverifier.pki.x509.X509CertificateException;
import com.aldetor.jasverifier.util.HashUtil;

public class CertLoader {
	/**
	 * One parser instance is reused for every load.
	 */
	private X509Certificate certParser = new X509Certificate();
	private byte[] certBytes;
	private String referenceText;
	/**
	 * Holds only the latest failure message, so each failure overwrites the one before.
	 */
	private String lastError;

	/**
	 * Empty or null input throws before the try block, so it propagates instead of returning
	 * false.
	 */
	public boolean loadCertificate(byte[] file)
        throws Exception
    {
        // Stored even when parsing later fails.
        certBytes = file;
        InputStream input;
        // 0x30 (48) is the DER SEQUENCE tag; other input goes through a decoding stream first
        if(file[0] == 48)
            input = new ByteArrayInputStream(file);
        else
            input = new Base64DecoderInputStream(new ByteArrayInputStream(file));

        try{
            certParser.load(input);
            return true;
        }catch(X509CertificateException ce) {
            logError(Config.getProperty("INVALID_CERT"));
            ce.printStackTrace();
        } catch(NullPointerException npe) {
            logError("loadByteFormByte error(Cert. parsing error : NullpointerException)");
            npe.printStackTrace();
        } catch(Exception e) {
            logError("loadByteFormByte error");
            e.printStackTrace();
        }
        return false;
    }

	// Compares the hash of the whole array with the hash of its leading part
	private boolean verifyBytes(byte[] publickey) {
		if (publickey != null) {
    		// The prefix length comes from referenceText. For example, four characters means the
    		// first four bytes are hashed. An array shorter than that makes arraycopy throw.
    		byte[] buf1 = new byte[referenceText.length()];
    		System.arraycopy(publickey,0,buf1,0,buf1.length);
            return HashUtil.digest(publickey).equals(HashUtil.digest(buf1));
	    }
	    return false;
	}

	private void logError(String message) {
		lastError = message;
	}
}
