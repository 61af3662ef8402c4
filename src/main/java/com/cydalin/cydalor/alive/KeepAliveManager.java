package com.cydalin.cydalor.alive;

import android.content.Context;

import com.cydalin.common.host.ServiceHost;
import com.cydalin.common.host.ServiceUtils;

public class KeepAliveManager implements ServiceHost {
    private static KeepAliveManager instance;
    private final Context context;

    private KeepAliveManager(Context context) {
        this.context = context;
    }

    public static KeepAliveManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeepAliveManager(context);
        }
        return instance;
    }

    public Class<?> getServiceClass() {
        return KeepAliveService.class;
    }

    public void ensureServiceRunning() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        Class<?> ts = getServiceClass();
        if (!isServiceRunning(ts)) {
            startService(ts);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startService(Class<?> service) {
        ServiceUtils.startService(this, service);
    }

    @Override
    public boolean isDebugMode() {
        return ServiceUtils.isUnsupported(this);
    }

    @Override
    public boolean isServiceRunning(Class<?> service) {
        return ServiceUtils.isServiceRunning(this, service);
    }

}
