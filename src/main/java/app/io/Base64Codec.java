/*
 * Converts between raw bytes and standard Base64 text that uses the '+' and '/' alphabet with '='
 * padding. Two lookup tables are built once, when the class loads, and serve both directions:
 * encodeTable maps a 6-bit value to its character, and decodeTable maps an ASCII character back to
 * its value. decode removes whitespace from the input, then checks and converts four characters at
 * a time, handling the final group separately for padding. encode walks whole three-byte groups
 * and then pads one or two leftover bytes. decode reports bad input with a null result, not an
 * exception.
 */
package app.io;

public final class Base64Codec {

    public static final int   ASCII_LIMIT     = 128;
    public static final int   SIGN_BIT        = -128;  // ~0x7f, used to detect bytes with the sign bit set
    public static final int   SIX_BIT_RANGE   = 64;    // 0x40, base64 index range (64 characters)
    public static final int   BITS_PER_GROUP  = 24;
    public static final int   BITS_PER_BYTE   = 8;
    public static final int   TWO_BYTE_BITS   = 16;
    public static final int   CHARS_PER_GROUP = 4;
    public static final boolean CHUNKED       = false;
    public static final char  PAD_CHAR        = '=';

    /**
     * Indexed by char code below ASCII_LIMIT. It holds -1 for characters outside the alphabet,
     * including '=' itself, so padding is never read as data.
     */
    public static final byte[] decodeTable = createDecodeTable();
    public static final char[] encodeTable = createEncodeTable();

    private static byte[] createDecodeTable() {
        byte[] table = new byte[ASCII_LIMIT];
        for (int i = 0; i < ASCII_LIMIT; i++) {
            table[i] = (byte) -1;
        }
        // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61, matching
        // createEncodeTable so that the two tables invert each other.
        for (int i = 'Z'; i >= 'A'; i--) table[i] = (byte) (i - 'A');
        for (int i = 'z'; i >= 'a'; i--) table[i] = (byte) (i - 'a' + 26);
        for (int i = '9'; i >= '0'; i--) table[i] = (byte) (i - '0' + 52);
        table['+'] = 62;
        table['/'] = 63;
        return table;
    }

    private static char[] createEncodeTable() {
        char[] table = new char[64];
        for (int i = 0; i <= 25; i++) table[i] = (char) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++) table[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++) table[i] = (char) ('0' + j);
        table[62] = '+';
        table[63] = '/';
        return table;
    }

    /**
     * Returns null for null input, for a whitespace-free length that is not a multiple of four,
     * for any character outside the alphabet, for a misplaced '=', and for padding whose unused
     * bits are nonzero. An empty or all-whitespace string gives an empty array.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) return null;
        char[] buffer = encoded.toCharArray();
        int length = stripWhitespace(buffer);
        if (length % 4 != 0) return null;
        int numberQuadruples = length / 4;
        if (numberQuadruples == 0) return new byte[0];
        // Sized as if the last group had no padding; the padded branches copy into a shorter array
        // instead.
        byte[] decodedBytes = new byte[3 * numberQuadruples];
        int encodedIndex = 0;
        int decodedIndex = 0;
        for (int i = 0; i < numberQuadruples - 1; i++) {
            char c0 = buffer[encodedIndex++];
            if (!isValidBase64Char(c0)) return null;
            char c1 = buffer[encodedIndex++];
            if (!isValidBase64Char(c1)) return null;
            char c2 = buffer[encodedIndex++];
            if (!isValidBase64Char(c2)) return null;
            char c3 = buffer[encodedIndex++];
            if (!isValidBase64Char(c3)) return null;
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            // Four 6-bit values fill 24 bits: byte 0 is b0 plus the top two bits of b1, byte 1 is
            // the low four bits of b1 plus the top four of b2, and byte 2 is the low two bits of
            // b2 plus b3.
            decodedBytes[decodedIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedBytes[decodedIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedBytes[decodedIndex++] = (byte) ((b2 << 6) | b3);
        }
        char c0 = buffer[encodedIndex++];
        if (!isValidBase64Char(c0)) return null;
        char c1 = buffer[encodedIndex++];
        if (!isValidBase64Char(c1)) return null;
        char c2 = buffer[encodedIndex++];
        char c3 = buffer[encodedIndex++];
        byte b0 = decodeTable[c0];
        byte b1 = decodeTable[c1];
        // The last group can be four data characters, two data characters plus "==" (one byte), or
        // three data characters plus "=" (two bytes); any other mix falls through to null.
        if (isValidBase64Char(c2) && isValidBase64Char(c3)) {
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            decodedBytes[decodedIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedBytes[decodedIndex++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decodedBytes[decodedIndex++] = (byte) ((b2 << 6) | b3);
            return decodedBytes;
        } else if (isPadding(c2) && isPadding(c3)) {
            // With "==" only the top two bits of b1 carry data, so its low four bits must be zero.
            // For "TQ==": T=19, Q=16, 16&0xf=0, and the byte is (19<<2)|(16>>4)=77.
            if ((b1 & 0xf) != 0) return null;
            byte[] tmp = new byte[3 * numberQuadruples - 2];
            System.arraycopy(decodedBytes, 0, tmp, 0, tmp.length - 1);
            tmp[decodedIndex] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
        } else if (isValidBase64Char(c2) && isPadding(c3)) {
            byte b2 = decodeTable[c2];
            // With one '=' the low two bits of b2 are unused and must be zero. "TWE=" gives T=19,
            // W=22, E=4, which decode to the bytes 77 and (6<<4)|1=97.
            if ((b2 & 0x3) != 0) return null;
            byte[] tmp = new byte[3 * numberQuadruples - 1];
            System.arraycopy(decodedBytes, 0, tmp, 0, tmp.length - 2);
            tmp[decodedIndex++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[decodedIndex] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            return tmp;
        }
        return null;
    }

    /**
     * Returns null for null and "" for an empty array. The output has four characters per started
     * group of three bytes, so 4 bytes give 8 characters ending in "==".
     */
    public static String encode(byte[] rawBytes) {
        if (rawBytes == null) return null;
        int totalBits = rawBytes.length * 8;
        if (totalBits == 0) return "";
        int rawByteIndex = 0;
        int encodedIndex = 0;
        // remainder is the number of leftover bits: 0, 8 or 16
        int remainder = totalBits % 24;
        int fullTriplets = totalBits / 24;
        int encodedLength = 4 * (remainder != 0 ? fullTriplets + 1 : fullTriplets);
        char[] resultChars = new char[encodedLength];
        for (int i = 0; i < fullTriplets; i++) {
            byte b0 = rawBytes[rawByteIndex++];
            byte b1 = rawBytes[rawByteIndex++];
            byte b2 = rawBytes[rawByteIndex++];
            byte lowNibble = (byte) (b1 & 0xf);
            byte lowBits = (byte) (b0 & 0x3);
            // the xor clears the sign-extended bits of negative bytes
            byte firstSix = (byte) ((b0 & ~0x7f) == 0 ? (b0 >> 2) : ((b0 >> 2) ^ 0xc0));
            byte secondSix = (byte) ((b1 & ~0x7f) == 0 ? (b1 >> 4) : ((b1 >> 4) ^ 0xf0));
            byte topTwo = (byte) ((b2 & ~0x7f) == 0 ? (b2 >> 6) : ((b2 >> 6) ^ 0xfc));
            // For "Man" (77, 97, 110): firstSix is 19, (1<<4)|6 is 22, (1<<2)|1 is 5 and 110&0x3f
            // is 46, which give "TWFu".
            resultChars[encodedIndex++] = encodeTable[firstSix];
            resultChars[encodedIndex++] = encodeTable[(lowBits << 4) | secondSix];
            resultChars[encodedIndex++] = encodeTable[(lowNibble << 2) | topTwo];
            resultChars[encodedIndex++] = encodeTable[b2 & 0x3f];
        }
        // One leftover byte gives its top six bits, then its low two bits shifted up, then "==";
        // 77 becomes "TQ==".
        if (remainder == 8) {
            byte b0 = rawBytes[rawByteIndex++];
            byte firstSix = (byte) ((b0 & ~0x7f) != 0 ? ((b0 >> 2) ^ 0xc0) : (b0 >> 2));
            byte highLow = (byte) ((b0 & 0x3) << 4);
            resultChars[encodedIndex++] = encodeTable[firstSix];
            resultChars[encodedIndex++] = encodeTable[highLow];
            resultChars[encodedIndex++] = PAD_CHAR;
            resultChars[encodedIndex++] = PAD_CHAR;
        } else if (remainder == 16) {
            byte b0 = rawBytes[rawByteIndex++];
            byte b1 = rawBytes[rawByteIndex++];
            byte thirdSix = (byte) ((b1 & 0xf) << 2);
            byte secondLow = (byte) ((b0 & 0x3) << 4);
            byte firstSix = (byte) ((b0 & ~0x7f) != 0 ? ((b0 >> 2) ^ 0xc0) : (b0 >> 2));
            byte secondSix = (byte) ((b1 & ~0x7f) != 0 ? ((b1 >> 4) ^ 0xf0) : (b1 >> 4));
            resultChars[encodedIndex++] = encodeTable[firstSix];
            resultChars[encodedIndex++] = encodeTable[secondSix | secondLow];
            resultChars[encodedIndex++] = encodeTable[thirdSix];
            resultChars[encodedIndex++] = PAD_CHAR;
        }
        return new String(resultChars);
    }

    public static boolean isWhitespace(char charValue) {
        return (charValue == ' ' || charValue == '\r' || charValue == '\n' || charValue == '\t');
    }

    /**
     * The range check runs first because decodeTable only has ASCII_LIMIT entries.
     */
    public static boolean isValidBase64Char(char charValue) {
        return charValue < ASCII_LIMIT && decodeTable[charValue] != -1;
    }

    public static boolean isPadding(char charValue) {
        return charValue == PAD_CHAR;
    }

    /**
     * Moves the non-whitespace characters, in order, to the front of the same array and returns
     * how many there are. Entries past that count keep their old values, so callers must read only
     * up to the returned length. Null gives 0.
     */
    public static int stripWhitespace(char[] dataCharArray) {
        if (dataCharArray == null) return 0;
        int resultLength = 0;
        for (char c : dataCharArray) {
            if (!isWhitespace(c)) {
                dataCharArray[resultLength++] = c;
            }
        }
        return resultLength;
    }

}
