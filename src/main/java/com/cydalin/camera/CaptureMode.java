/*
 * Names the two capture modes by the int used as list positions; fromValue maps 1 to PHOTO and any
 * other value to VIDEO.
 */
package com.cydalin.camera;

public enum CaptureMode {
    PHOTO(1),
    VIDEO(0);

    public final int modeValue;

    CaptureMode(int value) {
        this.modeValue = value;
    }

    public static CaptureMode fromValue(int value) {
        if (value == PHOTO.modeValue) {
            return PHOTO;
        }
        return VIDEO;
    }
}
