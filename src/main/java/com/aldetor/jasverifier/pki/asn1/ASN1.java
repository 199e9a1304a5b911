package com.aldetor.jasverifier.pki.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

public abstract class ASN1 {
   /**
    * Must be non-null before toString, isType or get, size or add is called, because each of these
    * calls getName or equals on it.
    */
   protected ASN1Type type;
   boolean encodedConstructed;
   boolean indefinite = false;
   boolean constructed = false;

   private ASN1Notifier[] notifiers;
   /**
    * A single position is shared by all notifiers, and each addNotifier call overwrites it, so
    * every notifier gets the position from the most recent registration.
    */
   private int position;

   public ASN1() {
      encodedConstructed = false;
   }

   public ASN1Type getType() {
      return this.type;
   }

   public boolean isIndefinite() {
      return indefinite;
   }

   public void setIndefinite(boolean indefinite) {
      this.indefinite = indefinite;
   }

   public boolean isConstructed() {
      return constructed;
   }

   public void addNotifier(ASN1Notifier notifier, int position) {
      this.position = position;

      if (notifiers == null) {
         notifiers = new ASN1Notifier[] {notifier};
      } else {
         // Grows the array by one while keeping its ASN1Notifier[] runtime type, so the cast
         // succeeds. For example, with 2 notifiers it copies into a length-3 array and puts the
         // new one at index 2.
         notifiers = (ASN1Notifier[])copyOf(notifiers, notifiers.length + 1);
         notifiers[notifiers.length - 1] = notifier;
      }
   }

   public void encode(OutputStream out, boolean encodedConstructed) throws IOException {
      if (notifiers != null) {
         try {
            // every registered notifier is told this element's position before it is encoded
            for (int i = 0; i < notifiers.length; ++i) {
               notifiers[i].onNode(this, position);
            }
         } catch (ASN1Exception e) {
            // A failing notifier stops encoding before the flag is stored or any body bytes are
            // written.
            throw new IOException("ASN1Notifier 오류 발생: " + e.toString());
         }
      }
      // Stored before encodeBody runs so the subclass's body encoding can read the flag for this
      // call.
      this.encodedConstructed = encodedConstructed;
      encodeBody(out);
   }

   public boolean isType(ASN1Type type) {
      // CONTEXT_SPECIFIC is matched by class rather than by the type field.
      if (type.equals(ASN1Type.CONTEXT_SPECIFIC)) {
         return this instanceof ConSpec;
      }
      return this.type.equals(type);
   }

   public abstract Object getValue();

   public abstract void setValue(Object value);

   /**
    * These container defaults always throw, so indexed access, size and add work only in
    * subclasses that override them.
    */
   public ASN1 get(int i) throws ASN1Exception {
      throw new ASN1Exception(type.getName() + "은(는) get(int)를 지원하지 않습니다.");
   }

   public int size() throws ASN1Exception {
      throw new ASN1Exception(type.getName() + "은(는) size()를 지원하지 않습니다.");
   }

   public void add(ASN1 asn1) throws ASN1Exception {
      throw new ASN1Exception(type.getName() + "은(는) add()를 지원하지 않습니다.");
   }

   protected abstract void encodeBody(OutputStream out) throws IOException;

   protected abstract void decodeBody(InputStream in, int contentLength)
         throws ASN1Exception, IOException;

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(type.getName());
      if (constructed) {
         buffer.append("<constructed>");
      }
      if (indefinite) {
         buffer.append("<indefinite>");
      }
      // The result ends with " = " and contains no value text.
      buffer.append(" = ");

      return buffer.toString();
   }

   private Object[] copyOf(Object[] original, int newLength) {
      // Uses the array's real component type rather than Object, and Math.min truncates the copy
      // when the array shrinks.
      Object[] copy = (Object[])Array.newInstance(original.getClass().getComponentType(), newLength);
      System.arraycopy(original, 0, copy, 0, Math.min(newLength, original.length));
      return copy;
   }

}
