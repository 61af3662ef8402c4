/*
 * Binds the static native go(src, dst) to library testafc, loaded when the class initializes.
 */
package com.peltanex;

public class afc {

    static {
        System.loadLibrary("testafc");
    }

    public static native int go(String src, String dst);
}
