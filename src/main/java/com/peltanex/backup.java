package com.peltanex;

public class backup {
    static {
        // If tools cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("tools");
    }

    public static native boolean run(String src, String dst);
}
