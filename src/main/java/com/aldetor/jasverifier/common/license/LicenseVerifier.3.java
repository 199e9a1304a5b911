package com.aldetor.jasverifier.common.license;

import com.aldetor.jasverifier.crypto.provider.rsa.RSAPublicKey;

import java.math.BigInteger;

/**
 * Checks a license by RSA-decrypting it with the embedded public key and copying the payload's
 * fields into static fields.
 */
public final class LicenseVerifier extends BaseVerifier {

    public static boolean verify(String licenseFile) {

        try {
            Codec input = new Codec(licenseFile).decode();

            if (input.length() < 1) {
                return false;
            }

            byte[] signature = input.toBytes();

            // Reconstruct the public key from embedded modulus + exponent.
            Codec modulus = new Codec("00bd144c3ee152d847513cc9c1a1cbd57063944552d9e2abfbbde3fda7d33847d2a4919c7bf0ace873289e4bed6a23feccf1d5810bbd6add83b0b659ca8e7e8230b540b25ac792bf2e23e552bdae87d509ea13b3a2a241e06872e8f8671f033beaea518ef8f0621c8c9b6ed41ecb3b1ea4a62922e5cf2d3f3bbc771173905b4559");
            Codec exponent = new Codec("010001");
            modulus = modulus.decode();
            exponent = exponent.decode();

            // BigInteger(byte[]) reads two's-complement bytes, so the leading 00 keeps the modulus
            // positive.
            BigInteger modulusValue = new BigInteger(modulus.toBytes());
            BigInteger exponentValue = new BigInteger(exponent.toBytes());

            RSAPublicKey publicKey = new RSAPublicKey(modulusValue, exponentValue);

            LicenseCipher decryptor = LicenseCipher.getInstance("RSA/1/PKCS1Padding",
                    "hsjpki");
            decryptor.init(2,
                    publicKey);

            // A bad signature or padding throws here and ends in the catch, returning false.
            Codec decoded = new Codec(decryptor.doFinal(signature));

            if (decoded.length() < 1) {
                return false;
            }

            // Uses the platform default charset.
            String blob = new String(decoded.toBytes());
            // Fields are positional: the index, not the key, picks the target, except the
            // host-name key check.
            String[] fields = blob.split("&");

            // Each field is a key=value pair; the last field is not parsed.
            String[] segments = null;

            // Only indices 0 to 6 are read, and never the last field, so eight fields fill all
            // seven values.
            for (int i = 0; i < fields.length - 1; i++) {
                switch (i) {
                    case 0:
                        // "key=" or "a=b=c" does not split into two parts, so that static field
                        // keeps its previous value.
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            licenseeNameInternal = segments[1];
                        }
                        break;

                    case 1:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            licenseKeyInternal = segments[1];
                        }
                        break;

                    case 2:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            // A UTF8_HOST_NAME value is hex-encoded UTF-8.
                            if (segments[0].equals(new String("UTF8_HOST_NAME"))) {
                                Codec hostName = new Codec(segments[1]);
                                hostName = hostName.decode();
                                hostNameInternal = new String(hostName.toBytes(), "UTF-8").toString().trim();
                            } else {
                                hostNameInternal = segments[1];
                            }
                        }
                        break;

                    case 3:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            expiryDateInternal = segments[1];
                        }
                        break;

                    case 4:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            editionInternal = segments[1];
                        }
                        break;

                    case 5:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            seatCountInternal = segments[1];
                        }
                        break;

                    case 6:
                        segments = new String(fields[i].getBytes()).split("=");
                        if (segments.length == 2) {
                            featureFlagsInternal = segments[1];
                        }
                        break;

                    default:
                        break;
                }
            }

            // Reached once the payload decrypts non-empty; no field value is checked here.
            return true;

        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        }
    }
}
