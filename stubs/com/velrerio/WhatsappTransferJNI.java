/*
 * Stands for the native converter of the iPhone-to-Android chat transfer (a native library, not
 * rebuilt here). It does the work around the conversion: it keeps the log path, checks that the
 * iPhone's chat database is there and makes the output folder; the conversion itself is not
 * rebuilt, so it answers NOT_CONVERTED.
 */
package com.velrerio;

import java.io.File;

public class WhatsappTransferJNI {

    /** The iPhone's chat database is missing or empty. */
    public static final int NO_BACKUP = 1;
    /** No converter here: nothing was converted. */
    public static final int NOT_CONVERTED = 2;

    private static WhatsappTransferJNI instance;

    private String logPath;

    public static synchronized WhatsappTransferJNI getInstance() {
        if (instance == null) {
            instance = new WhatsappTransferJNI();
        }
        return instance;
    }

    public void WSSetLogPath(String path) {
        logPath = path;
    }

    /**
     * Converts the iPhone's chat database into the middle format under outputPath, with the
     * backup's media under backupDir; 0 when done.
     */
    public int WSConvertIosToMid(String iosDbPath, String outputPath, String backupDir, String mediaPath,
                                 String pushFilePath, String mediaTempPath, String androidDbPath) {
        File iosDb = new File(iosDbPath);
        if (!iosDb.isFile() || iosDb.length() == 0) {
            return NO_BACKUP;
        }
        new File(outputPath).mkdirs();
        return NOT_CONVERTED;
    }

    /** Writes the middle-format store at midDbPath into the Android store at androidDbPath; 0 when done. */
    public int WSConvertMidToAndroid(String iosDbPath, String midDbPath, String androidDbPath) {
        File midDb = new File(midDbPath);
        if (!midDb.isFile() || midDb.length() == 0) {
            return NO_BACKUP;
        }
        return NOT_CONVERTED;
    }
}
