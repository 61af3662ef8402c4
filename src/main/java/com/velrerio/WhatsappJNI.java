/*
 * Loads three native libraries when the class is first initialized and exposes their functions as
 * native instance methods. These take file paths and identifiers and return strings, int codes or
 * nothing. If System.loadLibrary fails, all three are retried through ReLinker. If ReLinker
 * reports a missing library, System.loadLibrary is tried once more. Failures are only logged, so
 * class initialization completes and a later call to an unbound native method throws
 * UnsatisfiedLinkError.
 */
package com.velrerio;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;

import mt.cydalin.baselibrary.utils.UIUtils;
import mt.cydalin.baselibrary.utils.klog.KLog;

public class WhatsappJNI {
    static {
        try {
            // If any of the three fails, the catch retries all three, so earlier ones are
            // requested again. System.loadLibrary ignores repeat calls for a library that is
            // already loaded.
            System.loadLibrary("waAnd2Ios");
            System.loadLibrary("waIos2And");
            System.loadLibrary("WhatsappAddedtypelib");
        } catch (UnsatisfiedLinkError error) {
            try {
                // ReLinker unpacks the library from the installed APK. force() drops earlier
                // extractions first, and recursively() also loads its dependencies. It needs a
                // Context, which comes from UIUtils.getContext().
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "waAnd2Ios");
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "waIos2And");
                ReLinker.force().recursively().loadLibrary(UIUtils.getContext(), "WhatsappAddedtypelib");
            } catch (UnsatisfiedLinkError ule) {
                // The error is only logged here and not rethrown.
                KLog.e("osLoader", "waIos2And load fail," + ule.getMessage());
            } catch (MissingLibraryException le) {
                // The last fallback when ReLinker cannot find a library file.
                try {
                    System.loadLibrary("waAnd2Ios");
                    System.loadLibrary("waIos2And");
                    System.loadLibrary("WhatsappAddedtypelib");
                } catch (UnsatisfiedLinkError ule2) {
                    KLog.e("osLoader", "waIos2And load fail," + ule2.getMessage());
                }
            }
        } catch (MissingLibraryException e) {
            try {
                System.loadLibrary("waAnd2Ios");
                System.loadLibrary("waIos2And");
                System.loadLibrary("WhatsappAddedtypelib");
            } catch (UnsatisfiedLinkError ule2) {
                KLog.e("osLoader", "waIos2And load fail," + ule2.getMessage());
            }
        }
    }

    /**
     * Each native method binds to a symbol in one of the loaded libraries, and calling one whose
     * library failed to load throws UnsatisfiedLinkError.
     */
    public native String setLogPathj(String logPath);

    public native String dbAnd2Iosj2(String dbPath, String databasePath, String srcUuid, boolean isGroup, boolean isComparisionMessageDb);

    public native String ComBineIosData(String ios_nonRoot_db_path, String web_folder_path);

    public native String dbAnd2Iosset(String and_db_path, String and_sharedWeb_path, String and_account_jid, String selectUUID, String targetPhoneID, String country);

    public native int WSConvertIosToAndroid(String iosDBFilePath, String androidDbFilePath, String targetAccountJid, String groupFilePath, String iosSharedWebFolder, boolean isCrossMultiOs, String stickerFolder, String iosHomePath);

    public native int WhatsappStickerConvert(String iosDB, String androidDb, String iosHomePath);

    public native void WSSetLogPath(String path);

    public native String A2IConvertLablesKeepTarget(String androidLablePath, String iosLablePath, String source_jid, String source_version);
}
