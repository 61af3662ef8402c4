/*
 * Stand-in for the WhatsApp account login library (a sign-in service, not rebuilt): it keeps the
 * folder the library would store its session files under.
 */
package com.walogin;

public class WaLoginConfig {

    private static String storageMiddleDir;

    public static void setStorageMiddleDir(String dir) {
        storageMiddleDir = dir;
    }
}
