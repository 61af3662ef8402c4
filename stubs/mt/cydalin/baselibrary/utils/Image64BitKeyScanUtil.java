/*
 * Stands for the state of the key picture reading (mt.cydalin.baselibrary.utils, not rebuilt here):
 * whether the last picture held text that looks like the 64-digit key. The reading service's
 * stand-in (ImageUploadUtils) sets it.
 */
package mt.cydalin.baselibrary.utils;

public class Image64BitKeyScanUtil {

    /** Whether the last picture looked like a key picture; a failed scan then blames the backup. */
    public static boolean isUsefulPic = true;
}
