package com.cydalin.cydalor.alive;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.cydalin.common.util.ThreadUtils;
import com.cydalin.cydalor.MonitorService;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.notification.KeepAliveHelper;
import com.cydalin.cydalor.notification.KeepAliveRegistry;
import com.cydalin.cydalor.notification.KeepAliveStrategy;
import com.cydalin.cydalor.notification.KeepAliveStrategyLegacy;
import com.cydalin.cydalor.notification.KeepAliveStrategyQ;

import java.util.List;

import app.event.FileBean2;
import app.event.NotifyBean;

public class KeepAliveService extends Service {
    private PowerManager.WakeLock wakeLock;
    private KeepAliveHelper helper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            showForegroundNotification(this);
            helper = KeepAliveHelper.getInstance();
            KeepAliveRegistry.Companion.init(this);
            KeepAliveRegistry.Companion.register(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        sendRestartBroadcast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            showForegroundNotification(this);
            startMonitorServiceIfStopped();
            ThreadUtils.execute(() -> {
                try {
                    startListening();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        sendRestartBroadcast();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sendRestartBroadcast();
        return super.onUnbind(intent);
    }

    private KeepAliveStrategy createStrategy() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? new KeepAliveStrategyQ() : new KeepAliveStrategyLegacy();
    }

    private void startMonitorServiceIfStopped() {
        if (!isMonitorServiceRunning()) {
            startService(new Intent(this, MonitorService.class));
        }
    }

    private boolean isMonitorServiceRunning() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo process : services) {
            if (MonitorService.class.getName().equals(process.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void sendRestartBroadcast() {
        Intent restartIntent = new Intent(getApplicationContext(), NotificationServiceRestartReceiver.class);
        restartIntent.setAction("Wutsapper-RestartService-Broadcast");
        sendBroadcast(restartIntent);
    }

    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        KeepAliveService.this.getClass().getCanonicalName());
                if (wakeLock != null)
                    wakeLock.acquire(10000L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void releaseWakeLock() {
        try {
            if ((wakeLock != null) && wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startListening() {
        KeepAliveStrategy strategy = createStrategy();
        helper.setStrategyId(strategy.getStrategyId());
        Service service = this;
        helper.setListener(new KeepAliveHelper.Listener() {
            @Override
            public void onMessageReceived(final String key, String content) {
                acquireWakeLock();
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<FileBean2> notifyFileList = NotifyDatabase.getInstance(service).notifyAuxDao().search(key);
                            if (notifyFileList != null && notifyFileList.size() > 0) {
                                FileBean2 notifyFile = notifyFileList.get(0);
                                notifyFile.delete = true;
                                NotifyDatabase.getInstance(service).notifyAuxDao().update(notifyFile);
                                // type 4 entries (voice notes) are matched separately
                                if (notifyFile.fileType == 4) {
                                    markLatestMessage(notifyFile);
                                    return;
                                }
                                try {
                                    Thread.sleep(3000);
                                } catch (Throwable ex) {
                                }
                                // Only messages not yet flagged deleted are candidates.
                                List<NotifyBean> batchLog = NotifyDatabase.getInstance(service).notifyRecordDao().getByTimeAndFlag(notifyFile.time, false);
                                if (batchLog != null && !batchLog.isEmpty()) {
                                    if (batchLog.size() == 1) {
                                        NotifyBean chatBean = batchLog.get(0);
                                        chatBean.isOngoing = true;
                                        NotifyDatabase.getInstance(service).notifyRecordDao().updateNotify(chatBean);
                                    } else {
                                        // pick the entry closest in time, within 15 seconds
                                        NotifyBean matchBatchLog = null;
                                        long minDiffTime = 15000;
                                        for (int j = 0; j < batchLog.size(); j++) {
                                            NotifyBean batch = batchLog.get(j);
                                            boolean isDeleted = Math.abs(batch.timestamp - notifyFile.time) < minDiffTime;
                                            if (isDeleted) {
                                                minDiffTime = Math.abs(batch.timestamp - notifyFile.time);
                                                matchBatchLog = batch;
                                            }
                                        }
                                        if (matchBatchLog != null) {
                                            matchBatchLog.isOngoing = true;
                                            NotifyDatabase.getInstance(service).notifyRecordDao().updateNotify(matchBatchLog);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable ex) {
                        }
                        releaseWakeLock();
                    }
                });
            }

            @Override
            public void onMessageDeleted(final String key, final String content) {
                acquireWakeLock();
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            strategy.handleMessage(service, key, content);
                            releaseWakeLock();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void markLatestMessage(FileBean2 notifyFile) {
        List<NotifyBean> batchLog = NotifyDatabase.getInstance(this).notifyRecordDao().getByTimeAndFlag(notifyFile.time, false);
        if (batchLog == null || batchLog.isEmpty()) {
            return;
        }
        if (batchLog.size() == 1) {
            NotifyBean chatBean = batchLog.get(0);
            chatBean.isPreview = true;
            chatBean.isOngoing = true;
            NotifyDatabase.getInstance(this).notifyRecordDao().updateNotify(chatBean);
        } else {
            NotifyBean matchBatchLog = null;
            long minDiffTime = 15000;
            for (int j = 0; j < batchLog.size(); j++) {
                NotifyBean batch = batchLog.get(j);
                boolean isDeleted = Math.abs(batch.timestamp - notifyFile.time) < minDiffTime;
                if (isDeleted) {
                    minDiffTime = Math.abs(batch.timestamp - notifyFile.time);
                    matchBatchLog = batch;
                }
            }
            if (matchBatchLog != null) {
                matchBatchLog.isOngoing = true;
                matchBatchLog.isPreview = true;
                NotifyDatabase.getInstance(this).notifyRecordDao().updateNotify(matchBatchLog);
            }
        }
    }

    /**
     * 开启通知栏
     *
     * @param context
     */
    @SuppressLint("WrongConstant")
    private void showForegroundNotification(Service context) {
        try {
            PendingIntent pIntent = null;
            Notification builder = null;
            pIntent = PendingIntent.getActivity(KeepAliveService.this, 0, getPackageManager().
                            getLaunchIntentForPackage(getPackageName()).
                            setPackage(null).
                            setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK),
                    0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "wutsapper_channel_id";
                String CHANNEL_NAME = "wutsapper_channel_name";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setShowBadge(true);//显示icon
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder mChannelbuilder = new NotificationCompat.Builder(this, CHANNEL_ID);//新建通知
                mChannelbuilder.setContentTitle(context.getString(R.string.dr_fone_app_name));
                mChannelbuilder.setContentText(context.getString(R.string.running_in_the_background));
                mChannelbuilder.setSmallIcon(R.mipmap.ic_wa_luancher);
                mChannelbuilder.setContentIntent(pIntent);
                builder = mChannelbuilder.build();
            } else {
                Notification.Builder mBuilder = new Notification.Builder(this);
                mBuilder.setContentTitle(context.getString(R.string.dr_fone_app_name))
                        .setContentText(context.getString(R.string.running_in_the_background))
                        .setSmallIcon(R.mipmap.ic_wa_luancher)
                        .setContentIntent(pIntent);
                builder = mBuilder.build();
            }
            startForeground(10, builder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
