/*
 * Supplies names and storage paths for the WhatsApp or WhatsApp Business folders, reading the
 * trans_whatsapp_type flag from ConfigPrefs on every call. The static block stores the class-load
 * time in both launchTime and bootTime and records the data directory path.
 */
package app.shared;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppPaths {

    public static long bootTime;
    public static String dataDirPath;
    public static long launchTime;
    public static List<File> fileList;

    static {
        WhatsAppPaths.launchTime = 0;
        bootTime = 0;
        WhatsAppPaths.fileList = new ArrayList<File>();
        WhatsAppPaths.launchTime = System.currentTimeMillis();
        WhatsAppPaths.bootTime = WhatsAppPaths.launchTime;
        WhatsAppPaths.dataDirPath = Environment.getDataDirectory().getPath();
    }

    public static File ensureDirectory(final File dir) {
        // mkdirs also creates missing parents. Its result is not checked, so the same File is
        // returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getExternalStorageDir() {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }


    public static String getAppName() {
       if (ConfigPrefs.getTransWhatsappType()){
            return "WhatsApp Business";
        }else {
            return "WhatsApp";
        }
    }



    public static String getPackageName() {
        if (ConfigPrefs.getTransWhatsappType()){
            return "com.whatsapp.w4b";
        }else {
            return "com.whatsapp";
        }
    }

    public static String getMediaPath() {
        if (ConfigPrefs.getTransWhatsappType()){
            // For an external root R, the flag off gives R/Android/media/com.whatsapp/WhatsApp/.
            // The trailing slash lets callers append a file name directly.
            return getExternalStorageDir().getPath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/";
        }else {
            return getExternalStorageDir().getPath() + "/Android/media/com.whatsapp/WhatsApp/";
        }
    }
    public static String getAppDirPath() {
        if (ConfigPrefs.getTransWhatsappType()){
            // Top-level folder form, e.g. R/WhatsApp Business/ with the flag on.
            return getExternalStorageDir().getPath() + "/WhatsApp Business/";
        }else {
            return getExternalStorageDir().getPath() + "/WhatsApp/";
        }
    }


}
