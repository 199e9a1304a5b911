package com.aldetor.jasverifier.crypto.provider.rsa;

import java.math.BigInteger;

public class RSAOAEP extends AbstractRSACipher {

   /**
    * Method getAlgorithm returns the algorithm of this RSAOAEP object.
    *
    * @return the algorithm (type int) of this RSAOAEP object.
    */

   public int getAlgorithm() {

      return algorithmName;

   }

   /**
    * Transforms the given bytes with the key and removes the sign byte when present.
    */
   private byte[] trimSignByte(final byte[] bytes) {

      // Signum 1 reads the bytes as unsigned, so a set high bit never gives a negative value.
      BigInteger integer = new BigInteger(1, bytes);

      byte[] bs1;

      if (key != null) {

         bs1 = key.transform(integer).toByteArray();

      } else {

         bs1 = fallbackKey.transform(integer).toByteArray();

      }

      // toByteArray prepends a zero byte when the top bit is set; a zero result becomes an empty
      // array.
      if (bs1[0] == 0) {

         // remove sign byte
         byte[] bs2 = new byte[bs1.length - 1];

         System.arraycopy(bs1, 1, bs2, 0, bs1.length - 1);

         return bs2;
      }
      return bs1;
   }

}
