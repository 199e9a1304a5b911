package app.codec;

public class Base64Codec {

    /**
     * Encodes an array of bytes into a String following the Base64 standard.
     *
     * @param dataToEncode the bytes to encode
     */
    public static String encode(byte[] dataToEncode) {
        StringBuffer encodedData = new StringBuffer();
        // Every group of up to three bytes becomes exactly four characters.
        for (int index = 0; index < dataToEncode.length; index += 3) {
            encodedData.append(encodeBlock(dataToEncode, index));
        }
        return encodedData.toString();
    }

    /**
     * Decodes a String following the Base64 standard into an array of bytes.
     *
     * @param dataToDecode the String containing the encoded data
     */
    public static byte[] decode(String dataToDecode) {
        // count trailing '=' padding characters
        int paddingCount = 0;
        int index = dataToDecode.length() - 1;
        while (index >= 0 && dataToDecode.charAt(index--) == '=') {
            ++paddingCount;
        }
        // Each character carries 6 bits, so 4 characters give 3 bytes, minus one per '='; for
        // example "QUI=" gives 24 / 8 - 1 = 2 bytes.
        byte[] decodedData = new byte[(dataToDecode.length() * 6) / 8 - paddingCount];
        int arrayIndex = 0;
        for (int encodedIndex = 0; encodedIndex < dataToDecode.length(); encodedIndex += 4) {
            // Four 6-bit values fill 24 bits, the first character landing in the top bits.
            int dataBlock = (decodeChar(dataToDecode.charAt(encodedIndex)) << 18) +
                    (decodeChar(dataToDecode.charAt(encodedIndex + 1)) << 12) +
                    (decodeChar(dataToDecode.charAt(encodedIndex + 2)) << 6) +
                    (decodeChar(dataToDecode.charAt(encodedIndex + 3)));

            for (int i = 0; i < 3; ++i) {
                // '=' decodes to 0, so the padded block still yields three bytes; this check drops
                // the ones past the array end.
                if (arrayIndex + i < decodedData.length) {
                    decodedData[arrayIndex + i] = (byte) ((dataBlock >> (8 * (2 - i))) & 0xFF);
                }
            }
            arrayIndex += 3;
        }
        return decodedData;
    }

    /**
     * Encodes up to three bytes starting at the given index into four Base64 characters,
     * padding with '=' when fewer than three bytes remain.
     */
    protected static char[] encodeBlock(byte[] dataToEncode, int index) {
        // Index of the last byte in this block, capped at 2; one remaining byte gives 0.
        int blockLength = dataToEncode.length - index - 1;
        if (blockLength >= 2) blockLength = 2;

        int alignedBuffer = 0;
        for (int i = 0; i <= blockLength; ++i)
            alignedBuffer += (dataToEncode[index + i] < 0 ? dataToEncode[index + i] + 256 : (int) dataToEncode[index + i]) << (8 * (2 - i));
        char[] encodedBlock = new char[4];
        for (int i = 0; i < 4; ++i)
            encodedBlock[i] = encodeChar((alignedBuffer >>> 6 * (3 - i)) & 0x3F);

        // One input byte leaves two '=' characters and two bytes leave one.
        if (blockLength < 1) encodedBlock[2] = '=';
        if (blockLength < 2) encodedBlock[3] = '=';
        return encodedBlock;
    }

    /** Maps a 6-bit value to its Base64 character, or '?' if out of range. */
    protected static char encodeChar(int compressedCharacter) {
        if (compressedCharacter >= 0 && compressedCharacter <= 25) {
            return (char) ('A' + compressedCharacter);
        } else if (compressedCharacter >= 26 && compressedCharacter <= 51) {
            return (char) ('a' + (compressedCharacter - 26));
        } else if (compressedCharacter >= 52 && compressedCharacter <= 61) {
            return (char) ('0' + (compressedCharacter - 52));
        } else if (compressedCharacter == 62) {
            return '+';
        } else if (compressedCharacter == 63) {
            return '/';
        } else {
            return '?';
        }
    }

    /** Maps a Base64 character to its 6-bit value; '=' yields 0 and unknown characters -1. */
    protected static int decodeChar(char base64Character) {
        if (base64Character >= 'A' && base64Character <= 'Z') {
            return base64Character - 'A';
        } else if (base64Character >= 'a' && base64Character <= 'z') {
            return base64Character - 'a' + 26;
        } else if (base64Character >= '0' && base64Character <= '9') {
            return base64Character - '0' + 52;
        } else if (base64Character == '+') {
            return 62;
        } else if (base64Character == '/') {
            return 63;
        } else if (base64Character == '=') {
            return 0;
        }
        return -1;
    }
}
