/*
 * Standard Base64 with '=' padding. The encoder turns each three bytes into four characters and
 * inserts CRLF after every fifteen groups. The decoder skips whitespace between four-character
 * groups and stops at the first padding character.
 */
package com.syviria.collection.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    /**
     * Each index is the 6-bit value its character stands for, so charTab[19] is 'T'; the char
     * decode method below is the inverse of this table.
     */
    static final char charTab[] = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', // 0 -7
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', // 8 -15
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', // 16 -23
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', // 24 -31
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', // 32 -39
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v', // 40 -47
            'w', 'x', 'y', 'z', '0', '1', '2', '3', // 48 -55
            '4', '5', '6', '7', '8', '9', '+', '/', // 56 -63
    };

    public static String encode(byte[] data) {
        return encode(data, 0, data.length, null).toString();
    }

    public static StringBuffer encode(byte[] data, int start0, int len0,
                                      StringBuffer buf) {
        if (buf == null)
            buf = new StringBuffer(data.length * 3 / 2);

        int end0 = start0 + len0;
        int wLineCount = 0;
        int i = start0;
        // trip is the last start index with three bytes left, so the loop takes whole triples
        // only; for five bytes the loop runs once and leaves two bytes.
        int trip = end0 - 3;
        while (i <= trip) {
            // For "Man" (0x4D 0x61 0x6E), bits is 0x4D616E, whose 6-bit slices 19, 22, 5 and 46
            // give "TWFu".
            int bits = (data[i++] & 0xFF) << 16 | (data[i++] & 0xFF) << 8
                    | (data[i++] & 0xFF);

            buf.append(charTab[bits >> 18 & 0x3f]);
            buf.append(charTab[bits >> 12 & 0x3f]);
            buf.append(charTab[bits >> 6 & 0x3f]);
            buf.append(charTab[bits & 0x3f]);

            wLineCount += 1;
            if (wLineCount >= 15) {
                // line break after every 15 groups (60 characters)
                wLineCount = 0;
                // A break is also appended after the last group when the input is an exact
                // multiple of 45 bytes, so such output ends with CRLF.
                buf.append("\r\n");
            }
        }

        // Two leftover bytes give three characters and one '=', so "Ma" gives "TWE="; one leftover
        // byte gives two characters and "==".
        if (i == end0 - 2) {
            int bits = (data[i++] & 0xFF) << 16 | (data[i++] & 0xFF) << 8;
            buf.append(charTab[bits >> 18 & 0x3f]);
            buf.append(charTab[bits >> 12 & 0x3f]);
            buf.append(charTab[bits >> 6 & 0x3f]);
            buf.append("=");
        } else if (i == end0 - 1) {
            int bits = (data[i++] & 0xFF) << 16;
            buf.append(charTab[bits >> 18 & 0x3f]);
            buf.append(charTab[bits >> 12 & 0x3f]);
            buf.append("==");
        }

        return buf;
    }

    /*
     * Base64 character -> 6-bit value
     */
    static int decode(char i) {
        if (i >= 'A' && i <= 'Z')
            return i - 'A';
        if (i >= 'a' && i <= 'z')
            return i - 'a' + 26;
        if (i >= '0' && i <= '9')
            return i - '0' + 26 + 26;
        switch (i) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + i);
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decode(s, out);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        return out.toByteArray();
    }

    public static void decode(String s, OutputStream out) throws IOException {
        int sLen = s.length();
        int sIx = 0;
        while (true) {
            // Characters at or below space, including the CRLF from encode, are skipped only
            // before a group. The four characters of a group must be contiguous, and a truncated
            // final group makes charAt throw.
            while (sIx < sLen && s.charAt(sIx) <= ' ') {
                sIx++;
            }
            if (sIx == sLen) {
                return;
            }
            int i = decode(s.charAt(sIx)) << 18;
            i += decode(s.charAt(sIx + 1)) << 12;
            i += decode(s.charAt(sIx + 2)) << 6;
            i += decode(s.charAt(sIx + 3));
            out.write(i >> 16 & 0xff);
            if (s.charAt(sIx + 2) == '=') {
                return;
            }
            out.write(i >> 8 & 0xff);
            // For "TWE=", i is 0x4D6100, so 0x4D and 0x61 are written and the '=' in fourth place
            // ends decoding; anything after the first padded group is ignored.
            if (s.charAt(sIx + 3) == '=') {
                return;
            }
            out.write(i & 0xff);
            sIx += 4;
        }
    }

}
