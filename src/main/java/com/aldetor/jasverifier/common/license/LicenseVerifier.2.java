package com.aldetor.jasverifier.common.license;

public final class LicenseVerifier extends LicenseBase {

    public static boolean verify(String license)
    {
        try {
            byte[] lic = Codec.decode(license);

            if (lic == null) {
                return false;
            }

            // RSA public key: modulus and exponent as hex
            BigNumber n1 = new BigNumber("00bd144c3ee152d847513cc9c1a1cbd57063944552d9e2abfbbde3fda7d33847d2a4919c7bf0ace873289e4bed6a23feccf1d5810bbd6add83b0b659ca8e7e8230b540b25ac792bf2e23e552bdae87d509ea13b3a2a241e06872e8f8671f033beaea518ef8f0621c8c9b6ed41ecb3b1ea4a62922e5cf2d3f3bbc771173905b4559");
            BigNumber n2 = new BigNumber("010001");
            BigNumber m1 = n1.fromHex();
            BigNumber m2 = n2.fromHex();

            java.math.BigInteger n1b = new java.math.BigInteger(m1.decode());
            java.math.BigInteger n2b = new java.math.BigInteger(m2.decode());
            com.aldetor.jasverifier.crypto.provider.rsa.RSAPublicKey key =
                    new com.aldetor.jasverifier.crypto.provider.rsa.RSAPublicKey(
                            n1b, n2b);

            CipherFactory cipher = CipherFactory.getInstance("RSA/1/PKCS1Padding","hsjpki");
            cipher.init(2, key);
            BigNumber check = new BigNumber(cipher.doFinal(lic));

            if (check.length() < 1) {
                return false;
            }

            // key=value fields separated by '&'; the last field is not read
            String[] ls = new String(check.decode()).split("&");
            Object str2 = null;

            for (int i = 0; i < ls.length-1; i++) {

                switch (i) {
                case 0:
                    String[] ls1 = new String(ls[i].getBytes()).split("=");
                    if (ls1.length == 2) {
                        licensee = ls1[1];
                    }
                    break;

                case 1:
                    String[] ls2 = new String(ls[i].getBytes()).split("=");
                    if (ls2.length == 2) {
                        product = ls2[1];
                    }
                    break;

                case 2:
                    String[] ls3 = new String(ls[i].getBytes()).split("=");
                    if (ls3.length == 2) {
                        if(ls3[0].equals(new String("UTF8_HOST_NAME")))
                        {
                            hostName = new String(
                                new BigNumber(ls3[1]).fromHex().decode(), "UTF-8").toString();
                            hostName = hostName.trim();
                        }
                        else
                        {
                            hostName = ls3[1];
                        }
                    }
                    break;
                case 3:
                    String[] ls4 = new String(ls[i].getBytes()).split("=");
                    if (ls4.length == 2) {
                        expiry = ls4[1];
                    }
                    break;

                case 4:
                    String[] ls5 = new String(ls[i].getBytes()).split("=");
                    if (ls5.length == 2) {
                        version = ls5[1];
                    }
                    break;
                case 5:
                    String[] ls6 = new String(ls[i].getBytes()).split("=");
                    if (ls6.length == 2) {
                        seats = ls6[1];
                    }
                    break;
                case 6:
                    String[] ls7 = new String(ls[i].getBytes()).split("=");
                    if (ls7.length == 2) {
                        issuer = ls7[1];
                    }
                    break;
                default:
                    break;
                }
            }
            return true;

        } catch (Exception ex) {
            System.out.println("lic:"+ex.toString());
        }
        return false;
    }
}
