package mt.cydalin.baselibrary.utils;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * A small value the app keeps out of the user's reach (the count of trial runs left): stored
 * AES-encrypted in the app's private files, so editing the file does not change it.
 */
public class EncryptedFileUtil {

    private static final String TAG = "EncryptedFileUtil";
    private static final String FILE_NAME = "trans_count.dat";

    private static File file() {
        return new File(UIUtils.getContext().getFilesDir(), FILE_NAME);
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(UIUtils.getPackageName().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(key, 16, 16));
        return cipher;
    }

    /**
     * The stored value, "" when there is none or it was tampered with.
     */
    public static String readEncryptedFile() {
        byte[] data = FileUtils.readFileToByteArray(file().getPath());
        if (data == null || data.length == 0) return "";
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            KLog.e(TAG, "readEncryptedFile: " + e.getMessage());
            return "";
        }
    }

    public static void writeToEncryptedFile(String value) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            FileUtils.writeAndFlush(file().getPath(), Base64.encode(encrypted, Base64.NO_WRAP));
        } catch (Exception e) {
            KLog.e(TAG, "writeToEncryptedFile: " + e.getMessage());
        }
    }
}
