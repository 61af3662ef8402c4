/*
 * Stands for the native converter of the iPhone-to-Android chat transfer (a native library, not
 * rebuilt here). It converts no chat rows: it keeps the log path, checks that each call's input
 * is there and makes the middle store that the next call reads; the Android store stays the
 * template the page seeded.
 */
package com.velrerio;

import java.io.File;
import java.io.IOException;

public class WhatsappTransferJNI {

    /** The iPhone's chat database or the middle store is missing. */
    public static final int NO_BACKUP = 1;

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
     * Converts the iPhone's chat database into the middle store outputPath/msgstore.db, with the
     * backup's media under backupDir; 0 when done.
     */
    public int WSConvertIosToMid(String iosDbPath, String outputPath, String backupDir, String mediaPath,
                                 String pushFilePath, String mediaTempPath, String androidDbPath) throws IOException {
        File iosDb = new File(iosDbPath);
        if (!iosDb.isFile() || iosDb.length() == 0) {
            return NO_BACKUP;
        }
        File midDb = new File(outputPath, "msgstore.db");
        midDb.getParentFile().mkdirs();
        // an empty file is an empty store: no chat rows
        midDb.createNewFile();
        return 0;
    }

    /** Writes the middle store at midDbPath into the Android store at androidDbPath; 0 when done. */
    public int WSConvertMidToAndroid(String iosDbPath, String midDbPath, String androidDbPath) {
        if (!new File(midDbPath).isFile()) {
            return NO_BACKUP;
        }
        return 0;
    }
}
