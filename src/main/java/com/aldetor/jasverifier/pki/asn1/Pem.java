package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.Encoding.EncodingException;
import com.aldetor.jasverifier.pki.Encoding.EncodingOutputStream;
import com.aldetor.jasverifier.pki.util.Base64DecoderInputStream;
import com.aldetor.jasverifier.pki.common.ObjectVector;
import com.aldetor.jasverifier.pki.common.PkiException;
import crypto.ArrayUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Collection of various utility functions
 */
public class Pem
{
    /**
     * Base64 encodes data
     * @param data Data to encode
     * @param lineBreaks Whether or not to break the output into lines
     * @return Base64 encoded data
     * @throws EncodingException If an error occurs during encoding
     */
    public static byte[] encodeBase64(byte[] data, boolean lineBreaks)
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        EncodingOutputStream eout = new EncodingOutputStream(bout, lineBreaks);
        try {
            eout.write(data);
            // Flush before reading bout so anything eout still holds is written to it.
            eout.flush();
            return bout.toByteArray();
        } catch(IOException e) {
            // EncodingException is thrown without a throws clause, so callers see an unchecked
            // exception.
            throw new EncodingException(e);
        }     
    }

    /**
     * Base64 encodes data without line breaks
     * @param data Data to encode
     * @return Base64 encoded data
     * @throws EncodingException If an error occurs during encoding
     */
    public static byte[] encodeBase64(byte[] data) {
        return encodeBase64(data, false);
    }

    /**
     * Decodes Base64 encoded data
     * @param data Base64 encoded data
     * @return The data in binary form
     * @throws PkiException If the data cannot be read
     */
    public static byte[] decodeBase64(byte[] data) throws PkiException
    {
        Base64DecoderInputStream din = new Base64DecoderInputStream(
                new ByteArrayInputStream(data));
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int r = 0;
        try {
            // The loop ends at the first read that returns 0 or -1.
            while((r = din.read(buf)) > 0) {
                bout.write(buf, 0, r);
            }
        } catch(IOException e) {
            throw new PkiException(e.getMessage());
        }
        return bout.toByteArray();
    }

    /**
     * Base64 decodes a string
     * @param base64String Base64 encoded string
     * @return The decoded bytes, or null if decoding fails
     */
    public static byte[] decodeBase64(String base64String)
    {
        byte[] decodedBytes = null;
        try {
            decodedBytes = decodeBase64(base64String.getBytes());
        } catch (PkiException de)
        {
            // Failure is reported as null, not an exception, so callers must check the result.
            return null;
        }
        return decodedBytes;
    }

    /**
     * Decodes a Base64 string into ints, four decoded bytes per int
     * @param base64String Base64 encoded string
     * @return The decoded ints, or null if decoding fails
     */
    public static int[] decodeBase64Ints(String base64String)
    {
        int[] decodedInts = null;
        try
        {
            byte[] decodedBytes = decodeBase64(base64String.getBytes());
            // Integer division drops 1 to 3 trailing bytes. For example, 10 decoded bytes give 2
            // ints.
            decodedInts = new int[(decodedBytes.length / 4)];
            ArrayUtil.bytesToIntsBigEndian(decodedBytes, 0, decodedInts, 0, decodedInts.length);
        } catch(PkiException e) {
            return null;
        }
        return decodedInts;
    }

    public static String encodeBase64String(byte[] data) {
        return encodeBase64String(data, false);
    }
    /**
     * Encodes input data and then represents it as a string
     * @param data Binary data to be encoded
     * @param javaLiteral Whether or not the result should
     * be returned as a Java literal
     * @return The data represented as a base64 string
     */
    public static String encodeBase64String(byte[] data, boolean javaLiteral) {
        byte[] encodedData = encodeBase64(data);
        if(javaLiteral) {
            // encodeBase64(data) adds no line breaks, so the literal is a single quoted line.
            return toJavaLiteral(encodedData);
        }
        return new String(encodedData);
    }

    /**
     * Reads exactly bytes.length bytes from the source input stream into the byte array.
     * @param bytes Where to read the bytes
     * @param in The stream from which to read
     * @throws IOException on error or if less than byte.length bytes could be read   
     */
    public static void readFully(byte[] bytes, InputStream in) throws IOException {
        int totalBytesRead = 0;
        int bytesToRead = bytes.length;
        // read may return fewer bytes than asked, so this loops until the array is full. For an
        // empty array, the single read of length 0 returns 0 and the loop ends.
        do {
            int r = in.read(bytes, totalBytesRead, bytesToRead);
            if(r < 0) {
                throw new EOFException();
            }
            totalBytesRead += r;
            bytesToRead -= r;
        } while (bytesToRead > 0);
    }
    
    public static Vector toVector(Object[] objects) {
        return new ObjectVector(objects);
    }
    
    public static byte[] readAll(InputStream in) throws IOException {
    	ByteArrayOutputStream bout = new ByteArrayOutputStream(10240);
    	byte[] b = new byte[10240];
    	while(true) {
    		int r = in.read(b);
    		if(r == -1) {
    			break;
    		}
    		bout.write(b, 0, r);
    	}
    	return bout.toByteArray();
    }
    
    /**
     * Copies bytes from the original array up to length bytes in to a newly allocated byte array
     * @param bytes The bytes to copy from
     * @param length The number of bytes to copy
     * @return The new array of the given length
     */
    public static byte[] copyOf(byte[] bytes, int length) {
    	// A length beyond the source pads with zeros, and a shorter one truncates.
    	byte[] newBytes = new byte[length];
    	System.arraycopy(bytes, 0, newBytes, 0, Math.min(length, bytes.length));
    	return newBytes;
    }
    
    public static Object[] copyOf(Object[] objects, int length) {
    	// The copy keeps the runtime component type, so the result can be cast back to the
    	// caller's array type. A longer length pads with null.
    	Object[] newObjects = (Object[])java.lang.reflect.Array.newInstance(objects.getClass().getComponentType(), length);
    	System.arraycopy(objects, 0, newObjects, 0, Math.min(length, objects.length));
    	return newObjects;
    }
    
    public static Object[] toArray(Vector v) {
    	Object[] a = new Object[v.size()];
    	v.copyInto(a);
    	return a;
    }
    
    public static Object[] toArray(Vector v, Class arrayClass) {
    	// arrayClass is the component type, so pass String.class rather than String[].class to get
    	// a String[].
    	Object[] a = (Object[])java.lang.reflect.Array.newInstance(arrayClass, v.size());
    	v.copyInto(a);
    	return a;
    }
    
    public static int digitValue(char c, int base) {
    	int val = -1;
    	if(c >= '0' && c <= '9') {
    		val = c-'0';
    	} else if(c >= 'A' && c <= 'Z') {
    		val = c-'A'+10;
    	} else if(c >= 'a' && c <= 'z') {
    		val = c-'a'+10;
    	}
    	// A letter that is valid in base 36 is still rejected when its value is at least base. For
    	// example, 'g' in base 16 is 16 and returns -1.
    	if(val < 0 || val >= base) {
    		return -1;
    	}
    	return val;
    }
    
    public static byte[] fromHex(String hex) {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	int length = hex.length();
    	byte highNibble = -1;
    	byte lowNibble = -1;
    	for(int i=0;i<length;i++) {
    		// Characters that are not hex digits leave the nibble at -1 and are skipped. A pair
    		// can therefore span a separator: "0A:ff" and "0:Aff" both give {0x0A, 0xFF}. A
    		// trailing unpaired digit is dropped.
    		if(highNibble == -1) {
    			highNibble = (byte)digitValue(hex.charAt(i), 16);
    		} else {
    			lowNibble = (byte)digitValue(hex.charAt(i), 16);
    		}
    		if(highNibble == -1 || lowNibble == -1) {
    			continue;
    		}
    		out.write((highNibble << 4) | lowNibble);
    		highNibble = lowNibble = -1;
    	}
    	return out.toByteArray();
    }

    /**
     * Removes the leading zero sign byte from the two's complement representation of a
     * {@link java.math.BigInteger}, if present.
     *
     * @param bigInt The {@link java.math.BigInteger} whose sign byte is to be discarded
     * @return The bytes without the leading zero sign byte
     */
    public static byte[] stripSign( BigInteger bigInt )
    {
        // toByteArray gives minimal two's complement, so a leading 0x00 appears only when a
        // positive value's top bit is set. For example, 128 gives {0x00, 0x80} and is returned as
        // {0x80}, while 127 gives {0x7F} unchanged. Zero gives {0x00} and comes back as an empty
        // array.
        byte[] origBytes = bigInt.toByteArray();
        byte[] newBytes = new byte[origBytes.length - 1];

        boolean signStripped = (origBytes[0] == 0x00);
        if(signStripped) {
            ArrayUtil.copyBytes(origBytes, 1, newBytes, 0, newBytes.length);
        }
        // Negative values keep their leading byte, so the result is returned unchanged and
        // newBytes is discarded.
        return signStripped ? newBytes : origBytes;
    }

    /**
     * Encodes the certificate data in PEM
     * @param cert The certificate to encode
     * @return The string representation of the certificate, or null if it cannot be encoded
     */
    public static String certificateToPem(Certificate cert)
    {
        try
        {
            return Pem.pemEncode(cert.getEncoded(), "CERTIFICATE", false);
        } catch (CertificateEncodingException e)
        {
            return null;
        }
    }

    /**
     * Encodes a private key in PEM
     * @param privateKey The key to encode
     * @return The string representation of the key
     */
    public static String privateKeyToPem(PrivateKey privateKey)
    {
        String algorithm = privateKey.getAlgorithm();
        // The label is taken from the algorithm name; for example, "RSA" gives "RSA PRIVATE KEY".
        return Pem.pemEncode(privateKey.getEncoded(), algorithm + " PRIVATE KEY", false);
    }


    /**
     * Re-encodes binary data in PEM format
     * @param data Binary data to re-encode
     * @return PEM formatted data
     */
    public static String pemEncode(byte[] data, String label, boolean skipArmour) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream(10240);
        try {

            String lineSep = System.getProperty("line.separator");

            if(label == null) {
                label = "PRIVACY-ENHANCED MESSAGE";
            }

            // The platform line separator is used, so the output differs between systems.
            bout.write((	"-----BEGIN "+label+"-----" +
                    lineSep).getBytes());
            if(!skipArmour) {
                bout.write(Pem.encodeBase64(data, true));
            } else {
                bout.write(data);
            }
            bout.write((lineSep +
                    "-----END "+label+"-----" +
                    lineSep).getBytes());
        } catch(IOException e) {}

        return new String(bout.toByteArray());
    }

    /**
     * Reads back the first PEM block of a text: the Base64 text between its BEGIN and END lines
     * @param pem PEM formatted data
     * @return The binary data, or null if there is no block or it cannot be decoded
     */
    public static byte[] pemDecode(String pem) {
        int begin = pem.indexOf("-----BEGIN ");
        if(begin < 0) {
            return null;
        }
        int start = pem.indexOf("-----", begin + 11) + 5;
        int end = pem.indexOf("-----END ", start);
        if(start < 5 || end < 0) {
            return null;
        }
        return decodeBase64(pem.substring(start, end).trim());
    }

    public static String byteToHex(byte b) {
        StringBuffer hexString = new StringBuffer(2);
        // Masking before shifting avoids sign extension, so (byte)0xA5 gives "A5" in upper case.
        int nibble1 = (b & 0xF0) >> 4;
        int nibble2 = b & 0xF;

        hexString.append(new Character((char)(nibble1 <= 9 ? '0'+nibble1 : 'A'+nibble1-10)));
        hexString.append(new Character((char)(nibble2 <= 9 ? '0'+nibble2 : 'A'+nibble2-10)));

        return hexString.toString();
    }
    public static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int start, int length) {
        // A range past the end is clamped to the bytes available. Output is colon separated, for
        // example "0A:FF".
        if(bytes.length < start+length) {
            length = bytes.length-start;
        }
        StringBuffer hexString = new StringBuffer(2*length);
        boolean firstTime = true;
        for(int i=0;i<length;i++) {
            if(!firstTime) {
                hexString.append(":");
            } else {
                firstTime = false;
            }
            hexString.append(
                byteToHex(bytes[start+i]));
        }
        return hexString.toString();
    }

    public static String toHex(int n) {
        byte[] b = new byte[4];
        // The bytes are big-endian, so 256 gives "00:00:01:00".
        b[0] = (byte)(n >> 24);
        b[1] = (byte)(n >> 16);
        b[2] = (byte)(n >> 8);
        b[3] = (byte)n;
        return toHex(b);
    }

    public static String toHex(long n) {
        StringBuffer hexString = new StringBuffer();
        // The high word comes first, giving eight colon-separated bytes.
        hexString.append(toHex((int)(n >> 32))).append(":");
        hexString.append(toHex((int)n));
        return hexString.toString();
    }

    /**
     * Converts an array of regular certificates to X509 certificates
     * @param certs The certificates to convert
     * @return The converted certificates
     * @throws CertificateException If a certificate cannot be converted
     */
    public static X509Certificate[] toX509Certificates(Certificate[] certs)
        throws CertificateException {
        if(certs == null) {
            return null;
        }
        X509Certificate[] x509Certs = new X509Certificate[certs.length];
        for(int i=0;i<certs.length;i++) {
            // An X509Certificate is passed through as the same instance. Any other certificate is
            // rebuilt from its encoding. A null array gives null.
            if(certs[i] instanceof X509Certificate) {
                x509Certs[i] = (X509Certificate)certs[i];
            } else {
                x509Certs[i] = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(certs[i].getEncoded()));
            }
        }
        return x509Certs;
    }

    private static String toJavaLiteral(byte[] bytes) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(bout);
            String prevline = null;
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }
                // Every line except the last ends with " +" and the last ends with ";". For
                // example, lines "AB" and "CD" become "AB" + and "CD";. No escaping is needed
                // because Base64 output has no quotes or backslashes.
                if(prevline != null) {
                    writer.println("\""+prevline+"\" +");
                }
                prevline = line;
            }
            writer.println("\""+prevline+"\";");
            writer.flush();
            return new String(bout.toByteArray());
        }
        catch(IOException e)
        {
            return null;
        }
    }
}
