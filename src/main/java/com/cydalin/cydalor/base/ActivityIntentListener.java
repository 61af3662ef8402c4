package com.cydalin.cydalor.base;

import android.content.Intent;
import android.os.Handler;

/**
 * A screen that takes intents handed on to it and folder-permission results asked for at launch.
 */
public interface ActivityIntentListener {

    Handler getHandler();

    void setLaunchUriPermissionCallback(UriPermissionCallback callback);

    void handleIntent(Intent intent);
}
