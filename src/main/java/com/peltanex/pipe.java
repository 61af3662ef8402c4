/*
 * Loads native library write at class initialization; all three static native methods return int.
 */
package com.peltanex;

public class pipe {
    static {
        System.loadLibrary("write");
    }

    public static native int createPipe(String sourceDevice);

    public static native int addDevice(int sendNumber);

    public static native int removeDevice(String sourceDevice);
}
