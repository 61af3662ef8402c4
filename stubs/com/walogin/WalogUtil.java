/*
 * Stand-in for the WhatsApp account login library (a sign-in service, not rebuilt): it keeps
 * whether the business app is the one the library would log in to.
 */
package com.walogin;

public class WalogUtil {

    private static boolean isWb;

    public static void setIsWb(boolean wb) {
        isWb = wb;
    }
}
