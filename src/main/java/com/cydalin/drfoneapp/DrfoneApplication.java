/*
 * Sets up the app process: initModules sets up billing and then the transfer modules on the same
 * application object. onCreate hands this context to several app-wide helpers, then registers the
 * icon permission popup only in the main process. getProcessName finds the current process name by
 * matching this pid in the running-process list. Low-memory and trim callbacks reach App after the
 * framework's own handling.
 */
package com.cydalin.drfoneapp;

import android.app.ActivityManager;
import android.content.Context;

import billing.core.VipNavigator;

import app.core.App;

import app.device2.DeviceInfo2;

import app.recovery.DiskInfoLoader;

import web.files.FileWebHandler;

import app.shared.AppGlobals;

import app.util.AlbumScanner;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.wutsapper.android.MyApplication;

import mt.cydalin.baselibrary.BaseApplication;

import popup.IconPermissionPopup;

import java.util.List;

public class DrfoneApplication extends AppModuleApplication {

    @Override
    public void initModules() {
        super.initModules();
        VipNavigator.setupBilling(application);
        // The WhatsApp transfer modules run in this application.
        BaseApplication.getBaseInstance().init(application);
        new MyApplication().initApplication(application);
    }

    public String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // A null list or no matching pid gives an empty string, which never equals the package
        // name, so onCreate then skips the popup.
        if (processInfoList == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            // An entry with a null name is passed over even if its pid matches.
            if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                return processInfo.processName;
            }
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DeviceInfo2.initScreenSize(this);
        DiskInfoLoader.initRecovery();
        App.getInstance().attachApplication(this);
        AlbumScanner.INSTANCE.setApplication(this);
        FileWebHandler.appContext = this;
        AppGlobals.init(this, 637, "5.1.5.637", false);
        String processName = getProcessName(this);

        // main process only
        if (getPackageName().equals(processName)) {
            IconPermissionPopup.register(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        App.getInstance().clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level is passed on unchanged, so App sees the same trim level the system sent.
        App.getInstance().trimMemory(level);
    }
}
