package com.cydalin.drfoneapp.recoverymodule.scan;

import android.util.Log;

import app.recovery.task.RecoveryDataLoadStep;

import com.prirara.remotetask.Message;
import com.prirara.remotetask.Task;
import com.cydalin.drfoneapp.recoverymodule.bean.DiskInfoAd;
import com.cydalin.recovery.DiskInfo;
import com.cydalin.recovery.RecoveryHelper;

/**
 * The Class RecoveryDataLoadTask.
 */
public class RecoveryDataLoadTask extends Task<RecoveryDataLoadStep, RecoveryDataLoadTask> {
    public final String tag2 = RecoveryDataLoadTask.class.getSimpleName();
    public RecoveryDataList dataList = new RecoveryDataList();
    public boolean hasResults = false;
    private boolean lastSendFailed = false;
    public RecoveryHelper recoveryHelper = new RecoveryHelper();


    /**
     * Instantiates a new recovery data load task.
     *
     * @param priority       the priority
     * @param resultToParcel the result to parcel
     */
    public RecoveryDataLoadTask(RecoveryDataLoadStep priority, Class resultToParcel) {
        super(priority, resultToParcel);
    }


    /**
     * pause, resume and stop run the base task first, then forward to the native helper.
     */
    @Override
    public void pause() {
        super.pause();
        recoveryHelper.Paused();
    }

    @Override
    public void resume() {
        super.resume();
        recoveryHelper.Resume();
    }

    @Override
    public void stop(boolean finishListener) {
        super.stop(finishListener);
        recoveryHelper.Stop();
    }

    @Override
    public int start2() {
        return super.start2();
    }

    /**
     * Send result.
     *
     * @param resultToNotify the result to notify
     */
    public final void sendResult(RecoveryDataList resultToNotify) {
        // Without a listener nothing is sent and hasResults stays unchanged. The message key joins
        // the task id and the current thread id. hasResults turns true only after a non-empty
        // batch is delivered, and errors are logged.
        lastSendFailed = false;
        if (getListener() != null) {
            try {
                getListener().onMessage(new Message<>(getTaskId() + "_" + Thread.currentThread().getId(), resultToNotify));
                hasResults = resultToNotify.getItems().size() > 0;
            } catch (Throwable e) {
                lastSendFailed = true;
                Log.e(tag2, "sendResult failed", e);
            }
        }
    }

    /**
     * Start scanning.
     */
    public void startScan() {
        Log.i(tag2, "scanning: ");
        dataList.status = -1;
        recoveryHelper.setProgressUpdate(new RecoveryHelper.ProgressUpdate() {
            public long lastUpdateTime = System.currentTimeMillis();

            @Override
            public void onProgressUpdate(String path, int type, String name, String fullPath, long size, long time, String ext, int status) {
                try {
                    dataList.items.add(new DiskInfoAd(path, type, ext, name, fullPath, size, time));
                    // Until results exist, any item older than 100 ms since the last send flushes.
                    // After that, a send also needs the buffer at a multiple of 300, such as 300
                    // or 600.
                    if ((!hasResults || dataList.items.size() % 300 == 0) && System.currentTimeMillis() - lastUpdateTime > 100) {
                        lastUpdateTime = System.currentTimeMillis();
                        sendResult(dataList);
                        // The same list is cleared after a successful send and refilled, so
                        // sendResult must be done with it before returning.
                        if (!lastSendFailed) {
                            dataList.items.clear();
                        }
                    }
                } catch (Throwable e) {
                }
            }
        });
        recoveryHelper.InitData();
        Log.i(tag2, "InitData: ");

        // Trash entries go out as their own batch before the main scan starts.
        DiskInfo[] trashList = RecoveryHelper.GetTrashList();
        RecoveryDataList recoveryDataList = new RecoveryDataList();
        recoveryDataList.addDisks(trashList);
        sendResult(recoveryDataList);
        Log.i(tag2, "GetTrashList: ");

        recoveryHelper.Start(0);

        // Status 3 is set after Start returns and is sent with whatever items are still buffered.
        dataList.status = 3;
        sendResult(dataList);
        Log.i(tag2, "notifyClient done: ");

        stop(false);
    }
}
