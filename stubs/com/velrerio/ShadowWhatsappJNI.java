package com.velrerio;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * Stand-in for the native chat converter libraries behind WhatsappJNI (waAnd2Ios, waIos2And,
 * WhatsappAddedtypelib), which Robolectric cannot load and which are not rebuilt here. It converts
 * no chat rows: each call checks that its input is there (and answers the failure value its caller
 * reads when it is not), makes the output folders and files that its caller opens next, and
 * answers the success value its caller tests for.
 */
@Implements(value = WhatsappJNI.class, isInAndroidSdk = false)
public class ShadowWhatsappJNI {

    // ---- iPhone to Android: ParseKeyToAndActivity ----

    /** WSConvertIosToAndroid's answer when the iPhone's chat database or the Android store is missing. */
    private static final int NO_IOS_BACKUP = 1;

    /** The converter writes its log into this folder. */
    @Implementation
    protected void WSSetLogPath(String path) {
        new File(path).mkdirs();
    }

    /**
     * The page passes the iPhone's chat database, the output folder, the backup's folder, the
     * media staging folders, the push file, the trial flag, the media folder and the Android
     * store it seeded from the app's assets; 0 when converted into that store.
     */
    @Implementation
    protected int WSConvertIosToAndroid(String iosDbPath, String outputDir, String backupDir, String mediaPreDir,
                                        String pushFilePath, boolean isTry, String mediaDir, String androidDbPath) {
        if (new File(iosDbPath).length() == 0 || !new File(androidDbPath).isFile()) {
            return NO_IOS_BACKUP;
        }
        new File(outputDir).mkdirs();
        new File(mediaDir, "Media").mkdirs();
        return 0;
    }

    // ---- Android to iPhone: PrepareDataActivity, TransferActivity ----

    /** Makes the log's folder; "0" when it is there. The stand-in writes no log lines. */
    @Implementation
    protected String setLogPathj(String logPath) {
        File folder = new File(logPath).getParentFile();
        return folder.isDirectory() || folder.mkdirs() ? "0" : "1";
    }

    /**
     * Builds the iPhone backup in databasePath from the Android databases copied into
     * srcUuid/Databases: "0" when done, "1" when the chat database is missing. Only the chat store
     * is made, under its backup name, with an empty message table.
     */
    @Implementation
    protected String dbAnd2Iosj2(String dbPath, String databasePath, String srcUuid, boolean isGroup,
                                 boolean isComparisionMessageDb) {
        if (!new File(srcUuid, "Databases/msgstore.db").isFile()) {
            return "1";
        }
        new File(databasePath).mkdirs();
        File chats = new File(databasePath, new File(WBNameHelper.getIosDataName()).getName());
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(chats, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGEERRORSTATUS INTEGER)");
        db.close();
        return "0";
    }

    /**
     * Carries the chat settings of the Android store into the iPhone chat store at
     * and_account_jid: "0" when done, "1" when the Android store is missing.
     */
    @Implementation
    protected String dbAnd2Iosset(String and_db_path, String and_sharedWeb_path, String and_account_jid,
                                  String selectUUID, String targetPhoneID, String country) {
        if (!new File(and_db_path).isFile()) {
            return "1";
        }
        new File(and_account_jid).getParentFile().mkdirs();
        return "0";
    }

    /**
     * Merges the chats of the iPhone's own store into the converted store at web_folder_path:
     * "0" when done, "1" when either store is missing.
     */
    @Implementation
    protected String ComBineIosData(String ios_nonRoot_db_path, String web_folder_path) {
        return new File(ios_nonRoot_db_path).isFile() && new File(web_folder_path).isFile() ? "0" : "1";
    }

    /**
     * Carries the labels from the store before the merge (iosLablePath) into the merged store
     * (source_jid), with the labels store at androidLablePath: "0" when done, "1" when a store is
     * missing.
     */
    @Implementation
    protected String A2IConvertLablesKeepTarget(String androidLablePath, String iosLablePath, String source_jid,
                                                String source_version) {
        if (!new File(iosLablePath).isFile() || !new File(source_jid).isFile()) {
            return "1";
        }
        new File(androidLablePath).getParentFile().mkdirs();
        return "0";
    }
}
