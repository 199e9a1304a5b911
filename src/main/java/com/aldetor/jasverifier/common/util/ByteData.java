package com.aldetor.jasverifier.common.util;

import com.aldetor.jasverifier.common.base64.Base64Codec;

public final class ByteData {

private byte[] data = null;
private int mark = 0;


/**
 * Starts with an empty array rather than null, so appendBytes can read data.length at once.
 */
public ByteData() { data = new byte[0]; }
// ByteData constructor using bytes
public ByteData(byte[] d) { data = new byte[0]; if(d == null) return; data = new byte[d.length]; System.arraycopy(d, 0, data, 0, d.length); }
// ByteData constructor copying another ByteData
public ByteData(ByteData d) { data = new byte[0]; if(d.length() == 0) return; data = new byte[d.length()]; System.arraycopy(d.toByteArray(), 0, data, 0, d.length()); }
// ByteData constructor using chars
public ByteData(char[] c) { data = new byte[0]; if(c == null) return; data = new byte[c.length]; for(int i = 0; i < c.length; i++) data[i] = (byte)c[i]; }
// ByteData constructor using a String
public ByteData(String s) { this.setBytes(s.getBytes()); }


// reset object
public void clear() 
{

// destroy references
if(data != null) { data = null; }
// re-construct
data = new byte[0];

}

// replace every occurrence of one byte with another
public void replace(byte from, byte to)
{
  int length = data.length;
  for(int i = 0; i < length; i++) if(data[i] == from) data[i] = to;
}

// replace every occurrence of one char with another, starting at the given position
public void replace(char from, char to, int start)
{
  int length = data.length;
  if(start >= length) return;
  // Both chars are cut to their low byte before comparing, so only the low 8 bits matter.
  for(int i = start; i < length; i++) if(data[i] == (byte)from) data[i] = (byte)to;
}


// Retrieve the length of Data. This method will return the length, otherwise 0.
// param: none
// return: int
public int length() { if(data != null) { return data.length; } else { return 0; } }

// Retrieve the data as a byte array()
public byte[] toByteArray() { if(data != null) { return data; } else { return null; } }


// Set / Assign byte data to instance of class.
public int setBytes(byte[] d)
{

// drop the old bytes; the buffer stays empty if nothing is copied.
data = new byte[0];
// check 1) byte reference not empty / null and greater then 0 space.
if(d == null) { return 0; }
// After null or empty input, data stays an empty array.
if(d.length <= 0) { return 0; }
data = new byte[d.length];
// copy new data
System.arraycopy(d, 0, data, 0, d.length);
// The return value is 0 on every path, so it cannot signal a rejected input.
return 0;

}
// set bytes from specific position
public int setBytes(byte[] d, int position)
{

// drop the old bytes; the buffer stays empty if nothing is copied.
data = new byte[0];
// check 1) byte array has content.
if(d.length <= 0) { return 0; }
// check that there is still something left to copy.
if((d.length - position) <= 0) { return 0; }
// allocate data
data = new byte[d.length - position];
// copy new data
System.arraycopy(d, position, data, 0, d.length - position);
return 0;

}
// like above but specify start position and length
public int setBytes(byte[] d, int p, int l)
{

// drop the old bytes; the buffer stays empty if nothing is copied.
data = new byte[0];
// check 1) byte array has content.
if(d.length <= 0) { return 0; }
// check that there is still something left to copy.
if((d.length - p) <= 0) { return 0; }
// check that we are not trying to copy beyond the buffers length
if((d.length - p) < l) { return 0; }
// allocate data
data = new byte[l];
// copy new data
System.arraycopy(d, p, data, 0, l);
return 0;

}
// replace the contents with those of another ByteData
public int append(ByteData d)
{
  return this.setBytes(d.toByteArray());
}
// set from a String
public int setString(String s)
{
  return this.setBytes(s.getBytes());
}
// object based byte data
public int setBytes(Object d)
{
  return this.setBytes((byte[])d);
}
// set from int, convert to ascii string
public int setInt(int d)
{
  // Stored as decimal digits, e.g. -42 becomes the three bytes "-42".
  return this.setString(Integer.toString(d));
}

// reset the buffer and fill it with the given chars
public int setChars(char[] c)
{
  // Clearing first makes appendChars build on an empty buffer, so the old contents are replaced,
  // not extended.
  this.clear();
  this.appendChars(c);
  return 0;
}

// Return a new ByteData holding the contents as lowercase hex ascii.
public ByteData toHex()
{

// scoped variable refs
mark = 0;
ByteData bd = new ByteData();
int x = this.length();
if(x == 0) return bd; // because its empty
// Output is always twice the input length, two ascii digits per byte.
byte[] bytes = new byte[x + x];
byte[] ref = data;
// Every slot starts as the nibble-0 code, so only the 16 slots a masked byte can reach need their
// own value.
byte[] hh = new byte[512];
byte[] ll = new byte[512];
// populate the conversion array
for(int i = 0; i < 512; i++) { hh[i] = (byte)0x30; ll[i] = (byte)0x30; }
ll[0] = (byte)0x30; ll[1] = (byte)0x31; ll[2] = (byte)0x32; ll[3] = (byte)0x33;
ll[4] = (byte)0x34; ll[5] = (byte)0x35; ll[6] = (byte)0x36; ll[7] = (byte)0x37;
ll[8] = (byte)0x38; ll[9] = (byte)0x39; ll[10] = (byte)0x61; ll[11] = (byte)0x62;
ll[12] = (byte)0x63; ll[13] = (byte)0x64; ll[14] = (byte)0x65; ll[15] = (byte)0x66;
hh[0x10] = (byte)0x31; hh[0x20] = (byte)0x32; hh[0x30] = (byte)0x33;
hh[0x40] = (byte)0x34; hh[0x50] = (byte)0x35; hh[0x60] = (byte)0x36;
hh[0x70] = (byte)0x37; hh[0x80] = (byte)0x38; hh[0x90] = (byte)0x39;
hh[0xa0] = (byte)0x61; hh[0xb0] = (byte)0x62; hh[0xc0] = (byte)0x63;
hh[0xd0] = (byte)0x64; hh[0xe0] = (byte)0x65; hh[0xf0] = (byte)0x66;
int pos = 0;
for(int i = 0; i < x; i++)
{
  // Masking first keeps the index in 0..0xf0 even for negative bytes, e.g. byte 0xAB gives
  // hh[0xa0] and ll[0x0b], which is "ab".
  bytes[pos++] = hh[ref[i] & 0xf0];
  bytes[pos++] = ll[ref[i] & 0x0f];
}
bd.setBytes(bytes);
return bd;
}

/**************************************************************************
*** Public Method
*** Return a new Class of type ByteData holding the bytes decoded from
*** the hex ascii contents of this instance.
*** 
*** parameters: none
*** return: ByteData
**************************************************************************/
// -- description
//    - simple hex ascii to byte conversion method on contents
public ByteData fromHex()
{

// scoped method variables
int x = this.length() / 2;
// prepare return if nothing to do: return empty
if(x < 1) return new ByteData();
// An odd length drops the last character, since x counts whole pairs only.
byte[] bytes = new byte[x];
byte[] ref = data;
// Input bytes must be below 128 to index these tables; any other character maps to 0 in both.
int[] hh = new int[128];
int[] ll = new int[128];
// load array use Hex A-F and 0-9
ll[0x31] = 0x01;
ll[0x32] = 0x02;
ll[0x33] = 0x03;
ll[0x34] = 0x04;
ll[0x35] = 0x05;
ll[0x36] = 0x06;
ll[0x37] = 0x07;
ll[0x38] = 0x08;
ll[0x39] = 0x09;
ll[0x41] = 0x0a;
ll[0x42] = 0x0b;
ll[0x43] = 0x0c;
ll[0x44] = 0x0d;
ll[0x45] = 0x0e;
ll[0x46] = 0x0f;
ll[0x61] = 0x0a;
ll[0x62] = 0x0b;
ll[0x63] = 0x0c;
ll[0x64] = 0x0d;
ll[0x65] = 0x0e;
ll[0x66] = 0x0f;
hh[0x31] = 0x10;
hh[0x32] = 0x20;
hh[0x33] = 0x30;
hh[0x34] = 0x40;
hh[0x35] = 0x50;
hh[0x36] = 0x60;
hh[0x37] = 0x70;
hh[0x38] = 0x80;
hh[0x39] = 0x90;
hh[0x41] = 0xa0;
hh[0x42] = 0xb0;
hh[0x43] = 0xc0;
hh[0x44] = 0xd0;
hh[0x45] = 0xe0;
hh[0x46] = 0xf0;
hh[0x61] = 0xa0;
hh[0x62] = 0xb0;
hh[0x63] = 0xc0;
hh[0x64] = 0xd0;
hh[0x65] = 0xe0;
hh[0x66] = 0xf0;
// Upper and lower case digits both decode, e.g. "7F" or "7f" gives 0x70 + 0x0f = 0x7f.
for(int i = 0, ii = 0; i < x; i++, ii += 2)
{
  // need to do ascii math here
  bytes[i] = (byte)(hh[ref[ii]] + ll[ref[ii + 1]]);
}
return new ByteData(bytes);
}

// overide equals method
@Override
public boolean equals(Object o)
{
  // if o is me
  if(this == o) return(true);
  // does o have the right format
  if(!(o instanceof ByteData)) return(false);
  ByteData bd = (ByteData)o;
  // check length
  if(data.length != bd.length()) return(false);
  // otherwise check each byte - this is expensive
  byte[] obj1 = bd.toByteArray();
  int v1, v2, x;
  // Lengths already match here, so both indexes stay in range.
  for(v1 = 0, v2 = 0, x = data.length; x-- != 0; ) if(data[v1++] != obj1[v2++]) return(false);
  return(true);
}
// equal contents give equal hash codes, as equals requires
@Override
public int hashCode()
{
  return java.util.Arrays.hashCode(data);
}


// set the current buffer from a String
public void appendString(String s) { this.setString(s); }
// append bytes to the current buffer
public void appendBytes(byte[] d)
{
  // nothing to do here
  if(d.length <= 0) return;
  // Old contents come first, then d, e.g. 3 bytes plus 2 bytes gives a 5-byte buffer.
  byte[] bd = new byte[data.length + d.length];
  System.arraycopy(data,0,bd,0,data.length);
  System.arraycopy(d,0,bd,data.length,d.length);
  // now delete the old reference
  if(data != null) data = null;
  data = bd;
  return;
}
// append the bytes of a String to the current buffer
public void appendText(String s)
{
  // nothing to do here
  if(s.length() <= 0) return;
  this.appendBytes(s.getBytes());
}
// append another ByteData to the current buffer
public void appendData(ByteData d)
{
  // nothing to do here
  if(d.length() <= 0) return;
  this.appendBytes(d.toByteArray());
}
// append chars to the current buffer
public void appendChars(char[] d)
{
  // nothing to do here
  if(d.length <= 0) return;
  this.appendData(new ByteData(d));
  return;
}

// return a string object of data using the platform default charset.
@Override
public String toString()
{

// check 1) that the object is not empty
if(data == null) { return new String(); }
return new String(data);

}

// Return data in char[]
public char[] toCharArray()
{
  char[] ref = new char[data.length];
  // Casting a negative byte sign-extends it, e.g. byte 0xE9 becomes char 0xFFE9, not 0x00E9.
  for(int i = 0; i < data.length; i++) ref[i] = (char)data[i];
  return ref;
}

// encode the contents of another ByteData to a String
public String encode(ByteData d)
{
  return Base64Codec.encode(d.toByteArray());
}

// encode the contents to a String
public String encode()
{
  return Base64Codec.encode(data);
}

// set the contents from an encoded String
public void decode(String s)
{
  this.setBytes(Base64Codec.decode(s));
}

// set the contents from the encoded text held by another ByteData
public void decode(ByteData d)
{
  this.setBytes(Base64Codec.decode(d.toString()));
}

// compare two byte arrays element by element
public static boolean bytesEqual(byte[] a, byte[] b)
{
  // Arrays of unequal length are unequal without a byte comparison.
  if(a.length == b.length)
  {
    int i = 0;
    for(int i1 = 0; i1 < a.length; i1++) if(a[i1] != b[i1]) return false;
    return true;
  }
  return false;
}

}
