/*
 * Stand-in for the PictureSelector library's media kinds (see PictureSelector).
 */
package com.luck.picture.lib;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
