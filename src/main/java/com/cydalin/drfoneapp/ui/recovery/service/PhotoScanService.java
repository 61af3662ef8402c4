/*
 * A RemoteTaskService subclass that only passes onBind through to the base class, so binding and
 * task handling stay with RemoteTaskService.
 */
package com.cydalin.drfoneapp.ui.recovery.service;

import android.content.Intent;
import android.os.IBinder;

import com.prirara.remotetask.RemoteTaskService;

public class PhotoScanService extends RemoteTaskService {
    public PhotoScanService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
