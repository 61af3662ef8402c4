package com.cydalin.cydalor.notification;

import android.app.Service;

/**
 * How the keep-alive service backs up a media file that WhatsApp has just written.
 */
public interface KeepAliveStrategy {
    int getStrategyId();

    /**
     * path is the new file in WhatsApp's media folder, name its file name.
     */
    void handleMessage(Service service, String path, String name);
}
