package com.cydalin.cydalor.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationServiceRestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        /**
         * 下面任一情况需要重新启动服务
         * 1. 收到开机广播
         * 2. 收到自定义广播
         */
        if (action != null && action.equals("android.intent.action.BOOT_COMPLETED")
                || (action != null && action.equals("Wutsapper-RestartService-Broadcast"))) {
            if (context != null) restartServiceIfNeeded(context);
        }
    }

    private final void restartServiceIfNeeded(Context context) {
        boolean guide = context.getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).getBoolean("show_first_guide", false);
        if (guide) {
            KeepAliveManager.getInstance(context).ensureServiceRunning();
        }
    }
}
