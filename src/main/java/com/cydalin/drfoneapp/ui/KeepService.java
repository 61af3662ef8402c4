/*
 * A service that runs in the foreground with a notification while PermissionItem's work is
 * running. startKeepService launches it from the application instance, as a foreground service on
 * Android O and later. onCreate starts PermissionItem and posts the notification, and onDestroy
 * removes the notification and stops PermissionItem. stopKeepService ends the service.
 */
package com.cydalin.drfoneapp.ui;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import permission.PermissionItem;

import com.cydalin.common.module.app.AppModuleApplication;

import com.cydalin.common.util.ErrorReporter;

import notification.NotificationHelper;
import app.util3.Logger;

public class KeepService extends Service {

    public boolean foregroundStarted = false;

    public static void startKeepService(){
        try {
            Application application = AppModuleApplication.instance;
            // Does nothing while the application instance is not yet set.
            if (application == null) {
                return;
            }
            Intent intent = new Intent(application, KeepService.class);
            // From Android O, a service started this way must call startForeground soon after it
            // starts, which onCreate does.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                application.startForegroundService(intent);
            } else {
                application.startService(intent);
            }
        } catch (Throwable e) {
            // Errors are reported instead of thrown, so callers never see an exception.
            ErrorReporter.reportError(e);
        }
    }

    public static void stopKeepService(){
        try {
            Context context = AppModuleApplication.instance;
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, KeepService.class);
            context.stopService(intent);
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a plain Binder that offers no methods.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A failure here is printed and does not stop the service from going into the
            // foreground.
            PermissionItem.getInstance().start();
        } catch (Throwable e){
            e.printStackTrace();
        }
        if(!foregroundStarted){
            foregroundStarted = true;
            // Tapping the notification opens NanoMainActivity with INTENT_CLOSE set to true.
            Intent intent = new Intent(this, NanoMainActivity.class);
            intent.putExtra("INTENT_CLOSE", true);
            Logger.log("run it");
            Notification nt = NotificationHelper.INSTANCE.buildNotification(this, intent, "File management is using", "Click to close it");
            // 10010 is the notification id; the stopForeground(true) call in onDestroy removes
            // that notification.
            startForeground(10010, nt);
            Logger.log("run it");
        } else {
            startForeground(10010, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            stopForeground(true);
            PermissionItem.getInstance().stop();
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
