/*
 * Stand-in for the WhatsApp account login library (a sign-in service, not rebuilt): it keeps
 * whether the business app's account is the one to sign in to.
 */
package com.walogin;

public class WPALoginApi {

    private static boolean isWb;

    public static void setIsWb(boolean wb) {
        isWb = wb;
    }
}
