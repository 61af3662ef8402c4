/*
 * Stand-in for the iPhone connection library (native USB link to the iPhone, not rebuilt): the
 * manager the to-iPhone flow creates once with the app's context. No device is ever attached.
 */
package com.connection;

import android.content.Context;

public class ConnectManager {

    private final Context context;

    public ConnectManager(Context context) {
        this.context = context;
    }
}
