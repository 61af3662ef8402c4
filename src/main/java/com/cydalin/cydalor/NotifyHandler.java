package com.cydalin.cydalor;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler the messages tab posts its work on (its first-tab navigation among others). It is
 * bound to the main looper, where the tab's views and navigation live, whichever thread makes it.
 */
public class NotifyHandler extends Handler {

    public NotifyHandler() {
        super(Looper.getMainLooper());
    }
}
