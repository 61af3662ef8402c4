/*
 * Android service whose binding is handed unchanged to the RemoteTaskService base implementation.
 */
package com.cydalin.transfer;

import android.content.Intent;
import android.os.IBinder;

import com.prirara.remotetask.RemoteTaskService;

public class DevicesService extends RemoteTaskService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
