/*
 * Converts bytes to lower-case hex text.
 */
package com.brivavio.rider.util;

/**
 * Byte array helpers.
 */
public final class ByteArrays {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private ByteArrays() {
    }

    /** Lower-case hex, two digits per byte. */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte -1 gives (-1 >> 4) & 0xf = 15 twice, so "ff";
            // an empty array gives an empty string.
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
