package mt.cydalin.baselibrary.utils;

/**
 * Whether the input screens (phone number, backup password) lift their buttons above the soft
 * keyboard when it opens. On unless a screen turns it off.
 */
public class SoftInputUtil {
    public static boolean flag = true;
}
