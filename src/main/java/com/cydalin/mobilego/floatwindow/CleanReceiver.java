/*
 * Removes uninstalled entries from a shared list. The receiver takes a package name from the
 * broadcast intent's data URI and removes every matching entry, compared without case, from
 * ProcessSceneActivity's static app list.
 */
package com.cydalin.mobilego.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydalin.mobilego.process.ui.ProcessSceneActivity;

import app.clean.model.AppDetail;

import java.util.Iterator;
import java.util.List;

public class CleanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        List<AppDetail> runningApps = ProcessSceneActivity.allApps;
        if (runningApps != null) {
            // An Iterator is used so entries can be removed while the list is walked; null entries
            // are skipped.
            Iterator<AppDetail> it = runningApps.iterator();
            while (it.hasNext()) {
                AppDetail RunningApp = it.next();
                if (RunningApp != null && RunningApp.getPackageName().equalsIgnoreCase(packageName)) {
                    it.remove();
                }
            }
        }
    }
}
