/*
 * A single static method that accepts a listener and does nothing with it.
 */
package com.cydalin.drfoneapp.view;

public final class VisibilityHelper {
    public static void attachListener(LinearLayoutCompatVisibility.Listener listener) {
    }

}
