package com.cydalin.mobilego.process.share;

/**
 * The text waiting to be shared while the user signs in; the tweet screen opens with it.
 */
public class ShareState {
    public static String shareContent;
}
