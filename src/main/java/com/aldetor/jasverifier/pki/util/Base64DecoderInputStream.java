package com.aldetor.jasverifier.pki.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes Base64 from the wrapped stream. A partly used group is kept in fields, so the next read
 * continues inside it.
 */
public class Base64DecoderInputStream extends FilterInputStream {

    /**
     * Maps each unsigned byte value to its sextet index, or to INVALID, SKIP or PADDING.
     */
    protected int[] decodeTable;

    private static final int INVALID = -1;
    private static final int SKIP    = -2;
    private static final int PADDING =  -3;

    private boolean lenient;
    private boolean eof;
    private byte[] singleByte = new byte[1];
    private byte[] sextets = new byte[4];
    private byte[] encoded = new byte[4];
    private int groupLength;
    private int groupOffset;


    public Base64DecoderInputStream(InputStream input) {
        this(input, false);
    }

    public Base64DecoderInputStream(InputStream input, boolean lenient) {
        super(input);
        eof = false;
        setLenient(lenient);
        decodeTable = new int[256];
        initDecodeTable(decodeTable);
    }

    private void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    /**
     * Read bytes from the stream, decoding them into the provided array.
     * @param buf the array where the decoded bytes are placed.
     * @param offset the offset within the array where the bytes are stored.
     * @param len the number of bytes to decode.
     * @return the number of bytes actually decoded, or -1 at the end of the stream.
     * @throws Base64FormatException if the encoded data is ill-formatted.
     * @throws IOException if the underlying stream throws an I/O exception.
     */
    @Override
    public int read(byte[] buf, int offset, int len) throws IOException, Base64FormatException {
        // Once the input has ended at a group boundary, every later read returns -1.
        if (eof) {
            return -1;
        }

        int count = 0;
        int sextetsRead = 0;
        while (true) {
            if (groupOffset >= groupLength) {
                groupOffset = 0;

                //4개의 sextet를 읽어서 옵니다.
                while (sextetsRead < 4) {
                    // Asks only for the bytes still missing from the group, so nothing past it is
                    // taken from the wrapped stream.
                    int inputCount = in.read(encoded, 0, 4 - sextetsRead);
                    if (inputCount == -1) {
                        // Input may end only between groups. Bytes already decoded in this call
                        // are returned first, and -1 comes on the next call.
                        if (sextetsRead == 0) {
                            // 스트림 끝
                            eof = true;
                            if (count == 0) {
                                return -1;
                            } else {
                                return count;
                            }
                        } else {
                            // 중간에 끊겼어요.
                            throw new Base64FormatException("길이가 유효하지 않습니다.");
                        }
                    }

                    for (int i = 0; i < inputCount; i++) {
                        // The mask turns a signed byte into an index from 0 to 255. SKIP bytes,
                        // and INVALID ones in lenient mode, match no branch and are dropped.
                        int sextet = decodeTable[encoded[i] & 0xff];
                        if (sextet >= 0) {
                            sextets[sextetsRead++] = (byte) sextet;
                        } else if (sextet == INVALID && lenient == false) {
                            throw new Base64FormatException("Base64에서 사용되지 않는 문자 '" + ((char)encoded[i]) + "'가 발견되었습니다.");
                        } else if (sextet == PADDING) {
                            // A padding value is accepted only at the start of a group, and the
                            // rest of this chunk is then not scanned.
                            if (sextetsRead == 0) {
                                onPadding(encoded);
                                break;
                            } else {
                                throw new Base64FormatException("Base64에서 사용되지 않는 문자 '" + ((char)encoded[i]) + "'가 발견되었습니다.");
                            }
                        }
                    }
                }
                // 4개 sextet를 읽어들였습니다.

                if (sextets[2] == 64) {
                    // 이것은 3번째 바이트가 패딩인 경우입니다.
                    if (sextets[3] != 64) {
                        throw new Base64FormatException("패딩이 유효하지 않습니다.");
                    }
                    groupLength = 1;

                } else if (sextets[3] == 64) {
                    // 4번째 바이트가 패딩인 경우
                    groupLength = 2;
                } else {
                    groupLength = 3;
                }
                sextetsRead = 0;
            }

            // Incremented first, because decodeByte takes a 1-based index.
            ++groupOffset;
            buf[offset + count++] = (byte) decodeByte(sextets, groupOffset);

            if (count >= len) {
                break;
            }
        }
        return count;
    }

    /**
     * Called when padding is encountered in the stream. The base implementation does nothing.
     * @param encoded the encoded input buffer in which padding was encountered.
     */
    protected void onPadding(byte[] encoded) throws IOException {
    }

    /**
     * Read a single byte from the stream.
     * @return the byte, or -1 if the end of the stream has been reached.
     * @throws IOException if an underlying I/O error occurs.
     * @throws Base64FormatException if the encoded data is ill-formatted.
     */
    @Override
    public int read() throws IOException, Base64FormatException {
        int result = read(singleByte, 0, 1);
        if (result < 0) {
            return -1;
        } else {
            // Masking keeps a 0xFF byte as 255, so it can't be mistaken for -1.
            return singleByte[0] & 0xff;
        }
    }

    /**
     * Decodes one byte from a group of four sextets.
     * @param input encoded group (unit is sextet)
     * @param index decoded byte index (1-3)
     * @return the decoded byte, or 0 for any other index
     */
    private static int decodeByte(byte[] input, int index) {
        // Each byte takes 8 bits across two sextets. A padding sextet of 64 has none of the masked
        // bits set, so it adds zero. Sextets 16, 16 give (16 << 2) | (16 >>> 4) = 65 for index 1.
        switch (index) {
        case 1:
            return (input[0] & 0x3f) << 2 | (input[1] & 0x30) >>> 4;
        case 2:
            return (input[1] & 0xf) << 4 | (input[2] & 0x3c) >>> 2;
        case 3:
            return (input[2] & 0x3) << 6 | (input[3] & 0x3f);
        default:
            return 0;
        }
    }

    /**
     * Initialize the decoding array.
     * @param table decoding table
     */
    private static void initDecodeTable(int[] table) {
        for (int i = 0; i < table.length; i++){
            // Every byte outside the alphabet starts as INVALID.
            table[i] = INVALID;
        }

        byte[] alphabet = Base64Alphabet.ALPHABET;
        for (int i = 0; i < alphabet.length; i++) {
            table[alphabet[i]] = i;
        }

        // These are set after the alphabet, so line breaks are skipped and wrapped input decodes.
        table['\r'] = SKIP;
        table['\n'] = SKIP;
    }

}
