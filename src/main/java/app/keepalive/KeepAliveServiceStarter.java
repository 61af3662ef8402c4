/*
 * Starts KeepAliveService when it is not already running, through a lazily created singleton
 * holding the application context. getInstance falls back to AppModuleApplication.currentApp for a
 * null argument and returns null while no context is available, so callers check the result. The
 * ServiceHost methods hand this object to ServiceUtils, which performs the running check and the
 * start.
 */
package app.keepalive;

import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.cydalor.alive.KeepAliveService;

import app.servicehelper.ServiceHost;
import app.servicehelper.ServiceUtils;

public class KeepAliveServiceStarter implements ServiceHost {
    public static KeepAliveServiceStarter instance;
    public final Context context;

    public KeepAliveServiceStarter(Context context) {
        this.context = context;
    }

    public static KeepAliveServiceStarter getInstance(Context context) {
        if (instance == null) {
            if(context == null) {
                context = AppModuleApplication.currentApp;
            }
            if(context != null) {
                try {
                    // The application context is kept instead of the caller's. If creation throws,
                    // the error is swallowed and instance stays null, so the next call tries
                    // again.
                    Context applicationContext = context.getApplicationContext();
                    instance = new KeepAliveServiceStarter(applicationContext);
                } catch (Exception e) {
                }
            }
        }

        return instance;
    }

    public Class<?> getServiceClass() {
        return KeepAliveService.class;
    }

    public void startServiceIfNeeded() {
        if(this.context != null) {
            if(!this.isServiceRunning(this.getServiceClass())) {
                this.startServiceByClass(this.getServiceClass());
            }

        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean isDebug() {
        return ServiceUtils.isEnabled(this);
    }

    @Override
    public void startServiceByClass(Class clazz) {
        ServiceUtils.startService2(this, clazz);
    }

    @Override
    public boolean isServiceRunning(Class clazz) {
        return ServiceUtils.isServiceRunning(this, clazz);
    }
}
