package mt.cydalin.baselibrary.utils;

/**
 * The 64-digit backup key as text and as bytes.
 */
public class ByteAndStringUtils {

    /** Digits of the key in one cell group of the input. */
    private static final int GROUP = 4;

    /**
     * The key as the input cells show it: in Arabic the groups run right to left, so their order
     * is turned round; elsewhere the key is kept as it is.
     */
    public static String getCodeOnLanguage(String code) {
        return ToolUtil.getLanguage().contains("ar") ? dealArDCode(code) : code;
    }

    /**
     * Turns round the order of the four-digit groups of a key (an Arabic key read from the cells
     * gives the key again).
     */
    public static String dealArDCode(String code) {
        StringBuilder result = new StringBuilder(code.length());
        for (int end = code.length(); end > 0; end -= GROUP) {
            result.append(code, Math.max(0, end - GROUP), end);
        }
        return result.toString();
    }

    /** Bytes of a hex string, two digits each. */
    public static byte[] str16DecodeToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
