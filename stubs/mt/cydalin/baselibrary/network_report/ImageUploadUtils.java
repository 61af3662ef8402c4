/*
 * Stands for the key-reading web service (mt.cydalin.baselibrary.network_report, not rebuilt
 * here): the key page uploads the picture of the 64-digit backup key and the service reads the key
 * from it; pictures that failed are uploaded for review. No service can be reached: no key is read
 * (the picture counts as holding none) and nothing is uploaded.
 */
package mt.cydalin.baselibrary.network_report;

import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil;

public class ImageUploadUtils {

    /** The service's answer: the key it read (empty: none) and whether decoding it failed. */
    public interface ScanKeyCallback {
        void onResult(String key, boolean decodeError);
    }

    /** Sends the picture at imagePath to be read; the answer comes on the calling thread. */
    public static void uploadImageScanKey(String phoneNumber, String imagePath, ScanKeyCallback callback) {
        Image64BitKeyScanUtil.isUsefulPic = false;
        callback.onResult("", false);
    }

    /** Uploads a picture whose key could not be used, under tag. */
    public static void uploadFailImage(String tag, String imagePath) {
    }
}
