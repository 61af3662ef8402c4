/*
 * Keyboard shown and hidden hooks whose bodies throw NullPointerException when called.
 */
package com.cydalin.drfoneapp.utils;

public class SoftKeyBoardCallbackStub {
    public void onKeyboardShown() {
        throw null;
    }

    public void onKeyboardHidden() {
        throw null;
    }
}
