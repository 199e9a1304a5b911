/*
 * Holds PKCS#7 Data content as a stream, taken either directly with an optional length or from the
 * contents of a parsed DER OCTET STRING, and re-encodes it as an OctetString.
 */
package com.aldetor.jasverifier.pki.pkcs;

import com.aldetor.jasverifier.pki.asn1.ASN1;
import com.aldetor.jasverifier.pki.asn1.DERCoder;
import com.aldetor.jasverifier.pki.asn1.DERInputStream;
import com.aldetor.jasverifier.pki.asn1.ObjectID;
import com.aldetor.jasverifier.pki.asn1.OctetString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataStream implements ContentStream {
   protected InputStream inputStream;
   /**
    * A value of -1 marks the length as unknown.
    */
   protected int length = -1;

   protected DataStream() {
   }

   public DataStream(InputStream stream, int length) {
      this();
      this.inputStream = stream;
      // Zero or negative lengths are ignored, which keeps the -1 default.
      if (length > 0) {
         this.length = length;
      }

   }

   public DataStream(InputStream stream) throws IOException, PKCSException {
      this();
      this.parse(stream);
   }

   public void parse(InputStream stream) throws IOException, PKCSException {
      DERInputStream derStream;
      // An existing DERInputStream is reused rather than wrapped, so its current read position is
      // kept.
      if (stream instanceof DERInputStream) {
         derStream = (DERInputStream)stream;
      } else {
         derStream = new DERInputStream(stream);
      }

      // 4 is the universal OCTET STRING tag
      if (derStream.readTag() == 4) {
         this.inputStream = derStream.readContent();
      } else {
         throw new IOException("다음 태그가 OctetString이 아닙니다.");
      }
   }

   public void setLength(int length) {
      // Any value is stored here, but toASN1 still treats zero or negative as unknown.
      this.length = length;
   }

   public ObjectID getContentType() {
      return ObjectID.DATA;
   }

   public InputStream getInputStream() {
      return this.inputStream;
   }

   public ASN1 toASN1() throws PKCSException {
      return this.length > 0 ? new OctetString(this.inputStream, this.length) : new OctetString(this.inputStream);
   }

   public void write(OutputStream stream) throws PKCSException, IOException {
      DERCoder.encode(this.toASN1(), stream);
   }

   @Override
   public String toString() {
      return this.describe(false);
   }

   public String describe(boolean detailed) {
      StringBuffer buffer = new StringBuffer();
      buffer.append("PKCS#7 Data: ");

      try {
         // available() counts only the bytes readable without blocking, so it may be less than the
         // full content.
         buffer.append("입력 스트림에서 " + this.inputStream.available() + " 바이트가 가용합니다.");
      } catch (IOException e) {
         // Rethrown unchecked so that toString needs no throws clause.
         throw new RuntimeException(e.toString());
      }

      if (detailed) {
         // Appends the stream object's string form, not its bytes.
         buffer.append(this.inputStream);
      }

      return buffer.toString();
   }
}
