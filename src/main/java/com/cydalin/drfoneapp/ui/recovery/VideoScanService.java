/*
 * A bound service that inherits all its behaviour from RemoteTaskService; onBind returns the
 * parent's binder.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.content.Intent;
import android.os.IBinder;

import com.prirara.remotetask.RemoteTaskService;

public class VideoScanService extends RemoteTaskService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
