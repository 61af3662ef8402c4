/*
 * Converts hex text to bytes.
 */
package junk.scan;

public class HexUtils {
    public static byte[] transform(byte[] data, byte[] extra, long value, int count) {
        return null;
    }

    /**
     * Takes two hex digits per byte, the high digit times 16 plus the low one, so "1f" gives
     * 1*16+15 = 31; empty input returns null, an odd trailing digit is dropped, and a non-hex
     * character throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() < 1) {
            return null;
        }

        byte[] buf = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int result = Integer.parseInt(hex.substring(i * 2, 1 + i * 2), 16) * 16 + Integer
                    .parseInt(hex.substring(1 + i * 2, 2 + i * 2), 16);
            buf[i] = (byte) result;
        }
        return buf;
    }
}
