/*
 * Stand-in for the native USB multiplexer to the iPhone (not rebuilt): it is never told of a
 * device, so there is none to forget.
 */
package com.peltanex;

public class Usbmuxd {

    public static boolean removeDevice(String uuid) {
        return false;
    }
}
