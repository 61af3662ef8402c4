package com.cydalin.common.host;

import android.content.Context;

/**
 * Something that keeps a service of the app running: the context it starts it from and how.
 */
public interface ServiceHost {
    Context getContext();

    void startService(Class<?> service);

    boolean isDebugMode();

    boolean isServiceRunning(Class<?> service);
}
