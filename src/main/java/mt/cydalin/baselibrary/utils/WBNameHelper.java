package mt.cydalin.baselibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the chat app's databases lie inside an iPhone backup. A backup stores each file under the
 * SHA-1 of its domain and path, in a folder named by the hash's first two digits; the personal and
 * the business app have their own shared domain.
 */
public class WBNameHelper {

    private static final String WA_DOMAIN = "AppDomainGroup-group.net.whatsapp.WhatsApp.shared";
    private static final String WB_DOMAIN = "AppDomainGroup-group.net.whatsapp.WhatsAppSMB.shared";

    /**
     * The backup's name for a file of the app's shared folder, e.g. "7c/7c7f…" for the chats of
     * the personal app.
     */
    static String backupFileName(boolean isBusiness, String relativePath) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest = sha1.digest(((isBusiness ? WB_DOMAIN : WA_DOMAIN) + "-" + relativePath)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 2) + "/" + hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String backupFileName(String relativePath) {
        return backupFileName(SaveUtils.isTransBusinessBoolean(), relativePath);
    }

    public static String getIosDataName() {
        return backupFileName("ChatStorage.sqlite");
    }

    public static String getContactIosDataName() {
        return backupFileName("ContactsV2.sqlite");
    }

    public static String getLabelsIosDataName() {
        return backupFileName("Labels.sqlite");
    }

    /**
     * Joined straight onto the backup folder, so it carries its own separator.
     */
    public static String getStickerIosDataName() {
        return "/" + backupFileName("Stickers.sqlite");
    }
}
