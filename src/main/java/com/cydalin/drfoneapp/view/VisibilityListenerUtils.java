/*
 * Holds one static, stateless method that takes a LinearLayoutCompatVisibility.VisibilityListener.
 */
package com.cydalin.drfoneapp.view;

public final class VisibilityListenerUtils {
    public static void bindListener(LinearLayoutCompatVisibility.VisibilityListener visibilityListener) {
    }
}
