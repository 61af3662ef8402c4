/*
 * Bound service that leaves binding wholly to RemoteTaskService and adds no behavior of its own.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.content.Intent;
import android.os.IBinder;

import com.prirara.remotetask.RemoteTaskService;

public class FilesScanService extends RemoteTaskService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
