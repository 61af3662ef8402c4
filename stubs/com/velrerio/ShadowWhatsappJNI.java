package com.velrerio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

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



}
