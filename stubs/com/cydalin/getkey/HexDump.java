/*
 * Stands for the hex helper of the native key library (com.cydalin.getkey): bytes as upper-case
 * hexadecimal digits, for the logs.
 */
package com.cydalin.getkey;

public class HexDump {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
