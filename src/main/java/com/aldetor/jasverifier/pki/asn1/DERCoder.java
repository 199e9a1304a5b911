/*
 * Converts ASN1 element trees to and from DER bytes. Encoding runs through encodeNode, which fills
 * a DEREncodeOutputStream in reverse order: end-of-contents marker, content, length, tag. Because
 * the content goes in first, its length can be read from the buffer size. For a plain
 * OutputStream, encode buffers the element first, except for indefinite-length elements, which are
 * streamed forward. Decoding reads the identifier octets, then the length through readLength,
 * builds an ASN1 instance from ASN1Type, and lets that instance read its own body. The number of
 * bytes consumed is reported through a one-element array.
 */
package com.aldetor.jasverifier.pki.asn1;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DERCoder
{
	/**
	 * Initial capacity of each DEREncodeOutputStream this class creates.
	 */
	private static final int BUFFER_SIZE = 1024 * 8;

    private static final byte[] EOC = new byte[] { (byte) 0x00, (byte) 0x00 };

    /**
     * When true, readLength and decodeNode print a notice to standard output whenever they meet an
     * indefinite length.
     */
    private static boolean DEBUG = false;

    /**
     * With implicit true, the tag, length and end-of-contents marker are omitted, so only the
     * content is written.
     */
    protected static void encode(ASN1 asn, OutputStream os, boolean implicit)
            throws IOException
    {
        // The DER buffer is written back to front, so an element goes into it through encodeNode,
        // whatever its length form.
        if (os instanceof DEREncodeOutputStream)
        {
            encodeNode(asn, os, implicit);

            return;
        }

        // On a forward stream an indefinite element needs no buffering, because no length has to
        // be computed: it is written as tag, 0x80, the content from asn.encode(os, true), then the
        // end-of-contents marker.
        if (asn.isIndefinite())
        {
            if (!implicit)
            {
            	writeTag(asn, os);

                os.write(0x80);
            }

            asn.encode(os, true);

            if (!implicit)
                os.write(EOC);
        }

        else if (implicit)
        {
            // content only, as for an implicitly tagged element
            DEREncodeOutputStream content = new DEREncodeOutputStream(DERCoder.BUFFER_SIZE);
            encodeNode(asn, content, true);
            os.write(content.toByteArray());
        }

        else
        	os.write(encodeToBytes(asn));;
    }

    /**
     * The element's monitor is held during encoding. An IOException is swallowed, and whatever was
     * buffered up to that point is returned.
     */
    public static byte[] encodeToBytes(ASN1 asn)
    {
    	DEREncodeOutputStream buffer = new DEREncodeOutputStream(DERCoder.BUFFER_SIZE);

        synchronized (asn)
        {
            try
            {
            	encodeToStream(asn, buffer);
            }
            catch (IOException e)
            {
                // ignored
            }
        }

        return buffer.toByteArray();
    }

    public static void encode(ASN1 asn, OutputStream os)
            throws IOException
    {
    	encode(asn, os, false);

        os.flush();
    }

    public static ASN1 decode(InputStream is)
            throws ASN1Exception, IOException
    {
        // Holds the consumed byte count, which this caller discards.
        int[] bytesRead = new int[] { 0 };
        return decodeNode(new DERDecodeInputStream(is), bytesRead);
    }

    public static ASN1 decode(byte[] data)
            throws ASN1Exception
    {
        int[] bytesRead = new int[] { 0 };

        try
        {
            return decodeNode(new DERDecodeInputStream(new ByteArrayInputStream(data)),
                    bytesRead);
        }
        catch (IOException e)
        {
            // An IOException from the in-memory stream is rethrown as ASN1Exception, so this
            // overload declares only that type.
            throw new ASN1Exception("ASN.1 데이터 구조 읽기 오류: " + e.getMessage());
        }
    }

    static void encodeToStream(ASN1 asn, OutputStream os)
            throws IOException
    {
    	encodeNode(asn, os, false);
    }

    /**
     * The stream must be a DEREncodeOutputStream, or the casts below throw ClassCastException. The
     * write order is the reverse of the final byte order.
     */
    static void encodeNode(ASN1 asn, OutputStream os, boolean implicit)
            throws IOException
    {
        // if indefinite length encoding -> write "00 00"
        writeEocIfIndefinite(asn, os);

        // remember position in os
        int posAfterIndefinite = ((DEREncodeOutputStream) os).size();

        // write content
        asn.encode(os,
                false);

        // The start position is taken after the end-of-contents marker, so contentLen counts
        // content bytes only.
        int contentLen = ((DEREncodeOutputStream) os).size() - posAfterIndefinite;

        if (!implicit)
        {
            // write length
            writeLength(asn, contentLen, os);

            // write tag
            writeTag(asn, os);
        }
    }

    static void writeTag(ASN1 asn, OutputStream os)
            throws IOException
    {
        // first tag
        int tag = asn.getType().getNumber();

        // Tag numbers above 30 put 31 in the low five bits of the leading byte, and the number
        // itself follows in base-128 groups.
        tag = (tag > 30) ? 31 : tag;
        tag = (asn.isConstructed()) ? (byte) (tag | (1 << 5)) : (byte) tag;
        tag = (byte) (tag | asn.getType().getClassBits());

        if (asn.getType().getNumber() > 30)
        {
            int tmpTag = asn.getType().getNumber();
            int sevenBits = 0;
            int i = 0;

            // Groups are written lowest first, and every group after the first gets bit 8 set. For
            // 200 the writes are 0x48 and then 0x81, which read back in reverse as 0x81 0x48.
            do
            {
                sevenBits = (tmpTag & 0x7f);
                tmpTag = tmpTag >>> 7;

                os.write((i++ == 0) ? sevenBits : sevenBits | (0x1 << 7));
            }
            while (tmpTag != 0);
        }

        os.write(tag);
    }

    static void writeEocIfIndefinite(ASN1 asn, OutputStream os)
            throws IOException
    {
        if (asn.isIndefinite())
            os.write(EOC);
    }

    static void writeLength(ASN1 asn, int len, OutputStream os)
            throws IOException
    {
        // Indefinite elements always get 0x80, whatever len holds.
        if ((asn != null) && (asn.isIndefinite()))
        {
            os.write(0x80);

            return;
        }

        // Long form skips leading zero bytes. For 300 (0x012C), buf becomes 82 01 2C and three
        // bytes are written. A negative len keeps all four bytes, giving 0x84.
        if ((len < 0) || (len > 127))
        {
            int used = 1;
            byte[] buf = new byte[5];

            for (int i = 3; i >= 0; i--)
            {
                byte b = (byte) (len >>> (i * 8));

                if ((b != 0) || (used != 1))
                    buf[used++] = b;
            }

            buf[0] = (byte) (0x80 | (used - 1));

            os.write(buf, 0, used);
        }

        else
        	os.write(len);
    }

    static int readLength(InputStream is)
            throws IOException, ASN1Exception
    {
        // A value of 0 to 0x7F is the short-form length itself. 0x80 marks indefinite length and
        // returns -1.
        int length = is.read() & 0xFF;

        if (length <= 0x7f)
            return length;

        else if (length == 0x80)
        {
            if (DEBUG)
            	System.out.println("무한(indefinite) 길이 포맷이 검출되었습니다.");

            return -1;
        }

        // The low seven bits give the count of length bytes. For example, 0x82 0x01 0x2C yields
        // 300.
        length = length & 0x7f;

        // 0x84, 0x83, 0x82, 0x81
        if (length > 4)
            throw new ASN1Exception("너무 큰 ASN.1 객체입니다. 현재 길이 = " + length);

        int lengthValue = 0;

        while (--length >= 0)
        {
            int b = is.read();

            if (b < 0)
                throw new EOFException("ASN.1 길이를 읽는 중 데이터가 끝났습니다.");

            lengthValue = (lengthValue << 8) | (b & 0xFF);
        }

        // Four bytes with the top bit set overflow int into a negative value, which is rejected
        // here.
        if (lengthValue < 0)
            throw new ASN1Exception("잘못된 ASN.1 길이입니다. 현재 길이 = " + lengthValue);

        return lengthValue;
    }

    static ASN1 decodeNode(InputStream is, int[] bytesRead)
            throws IOException, ASN1Exception
    {
        ASN1 asn = null;

        boolean constructFlag = false;

        int tagNo = 0;
        int tgNo = 0;
        int tagCls = 0;
        int first = 0;

        try
        {
            // The start position is recorded so the total bytes consumed by this element can be
            // computed afterwards.
            int readCount = ((DERDecodeInputStream) is).getPosition();

            // get tag of next identifier
            first = is.read();
            if (first < 0)
                throw new EOFException("ASN.1 태그를 읽는 중 데이터가 끝났습니다.");

            // constructed bit of the identifier
            if ((first & 0x20) > 0)
                constructFlag = true;

            // extract tag class from the identifier
            switch (first & 0xC0)
            {
                // Universal class (top bits 00) matches no case, so tagCls stays 0.
                case ASN1Constant.APPLICATION:
                {
                    tagCls = ASN1Constant.APPLICATION;

                    break;
                }

                case ASN1Constant.CONTEXT_SPECIFIC:
                {
                    tagCls = ASN1Constant.CONTEXT_SPECIFIC;

                    break;
                }

                case ASN1Constant.PRIVATE:
                {
                    tagCls = ASN1Constant.PRIVATE;

                    break;
                }
            }

            // extract tag number from tag-number
            if ((first & 0x1F) == 0x1F)
            {
                // Each continuation byte adds seven bits until a byte with bit 8 clear. For
                // example, 0x81 0x48 gives 1 * 128 + 72 = 200.
                int last;

                do
                {
                    tgNo = tgNo << 7;
                    last = is.read();
                    if (last < 0)
                        throw new EOFException("ASN.1 태그를 읽는 중 데이터가 끝났습니다.");
                    tgNo = tgNo | (last & 0x7F);
                }
                while ((last & 0x80) != 0);

                tagNo = tgNo;
            }
            else
                tagNo = first & 0x1F;

            // read length
            int length = readLength(is);

            if (DEBUG)
            {
	            if (length < 0)
	                System.out.println("무한 길이 - 태그: " + tagNo);
            }

            try
            {
                // If creation fails for a private or application tag, a type with number 0 and
                // class 0 is used instead. For other classes asn stays null, and the
                // NullPointerException on the next line ends up reported as ASN1Exception.
                asn = ASN1Type.create(new ASN1Type(tagNo, "복호화된 값", tagCls));
            }
            catch (InstantiationException e)
            {
                if ((tagCls == ASN1Constant.PRIVATE) || (tagCls == ASN1Constant.APPLICATION))
                    asn = ASN1Type.create(new ASN1Type(0, "알 수 없는 태그", 0));
            }

            asn.constructed = constructFlag;

            // For indefinite length, -1 is passed, and the element decides where its body ends.
            asn.decodeBody(is, length);

            // The count covers the identifier, length and body bytes.
            readCount = ((DERDecodeInputStream) is).getPosition() - readCount;

            bytesRead[0] = readCount;

            return asn;
        }
        catch (Exception e)
        {
        	// Every failure, including end of data, is printed and then replaced by a generic
        	// ASN1Exception, so the original message is not kept in the thrown exception.
        	e.printStackTrace();
            throw new ASN1Exception("ASN.1 생성 오류 발생!!");
        }
    }
}
