/*
 * Serves bound clients through the inherited RemoteTaskService binder; onBind adds no work of its
 * own.
 */
package com.cydalin.drfoneapp.recoverymodule.service;

import android.content.Intent;
import android.os.IBinder;

import com.prirara.remotetask.RemoteTaskService;

/**
 * The Class MainRecoveryScanService.
 */
public class MainRecoveryScanService extends RemoteTaskService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
