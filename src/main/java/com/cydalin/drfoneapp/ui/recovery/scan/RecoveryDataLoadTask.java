/*
 * Runs a recovery scan inside a remote task and streams what it finds to the task listener in
 * batches. runScan first installs a progress callback on the RecoveryHelper. That callback
 * collects each found item into the shared dataList and flushes it through sendResult. runScan
 * then sends the trash list as its own batch, starts the scan, and finally sends the remaining
 * items with status 3 before stopping. stop, pause and resume run the base Task handling first and
 * then forward the call to the helper.
 */
package com.cydalin.drfoneapp.ui.recovery.scan;

import android.util.Log;

import com.prirara.remotetask.Message;
import com.prirara.remotetask.Task;
import com.cydalin.recovery.RecoveryHelper;

import tasks.TaskListener;

/**
 * 恢复任务
 */
public class RecoveryDataLoadTask extends Task {

    public final String tag = RecoveryDataLoadTask.class.getSimpleName();
    public RecoveryDataList dataList = new RecoveryDataList();
    /**
     * Set by sendResult from the size of the batch just sent. While it is false, the progress
     * callback flushes on its next item without waiting for the 300-item step.
     */
    public boolean hasResults = false;
    /**
     * Set when the last send threw. runScan then keeps the unsent items, and they go out with the
     * next batch.
     */
    private boolean lastSendFailed = false;

    public RecoveryDataLoadTask(TaskListener service, Class targetTaskClass) {
        super(service, targetTaskClass);
    }

    @Override
    public int start2() {
        return super.start2();
    }

    public RecoveryHelper helper = new RecoveryHelper();

    //send通知消息
    public final void sendResult(RecoveryDataList list) {
        lastSendFailed = false;
        if (getListener() != null) {
            try {
                // The message key joins the task id and the current thread id with an underscore,
                // for example task 7 on thread 12 gives "7_12".
                getListener().onMessage(new Message<>(getTaskId() + "_" + Thread.currentThread().getId(), list));
                // Reflects only the batch just sent. An empty batch sets it back to false, so the
                // next item is flushed early again.
                hasResults = list.getMessages().size() > 0 ? true : false;
            } catch (Throwable e) {
                lastSendFailed = true;
                Log.e(tag, "sendResult failed", e);
            }
        }
    }

    @Override
    public void stop(boolean sendBeakEvent) {
        super.stop(sendBeakEvent);
        helper.Stop();
    }

    @Override
    public void pause() {
        super.pause();
        helper.Paused();
    }

    @Override
    public void resume() {
        super.resume();
        helper.Resume();
    }

    /**
     * 执行扫描
     */
    public void runScan() {
        Log.i(tag, "scanning: ");
        // Reset so that every batch sent while the scan runs is marked as in progress.
        dataList.status = -1;
        helper.setProgressUpdate(new RecoveryHelper.ProgressUpdate() {
            private long lastUpdate = System.currentTimeMillis();

            @Override
            public void onProgressUpdate(String path, int type, String name, String fullPath, long size, long mtime, String ext, int process) {
                try {
                    //收集结果
                    dataList.getMessages().add(new RecoveryDataMessage(path, type, name, fullPath, size, mtime, ext));
                    //定时通知，这里有个小优化，尽量第一次进来直接通知第一条消息
                    if ((!hasResults || (dataList.getMessages().size() % 300 == 0)) && System.currentTimeMillis() - lastUpdate > 100) {
                        lastUpdate = System.currentTimeMillis();
                        sendResult(dataList);
                        // The list is cleared after each successful send so the next message carries only new
                        // items. The same dataList object is reused.
                        if (!lastSendFailed) {
                            dataList.getMessages().clear();
                        }
                    }
                } catch (Throwable e) {

                }
            }
        });
        helper.InitData();
        Log.i(tag, "InitData: ");
        com.cydalin.recovery.DiskInfo[] infos = RecoveryHelper.GetTrashList();
        // Trash entries go out in a separate list with status -1, so they never mix with
        // dataList's pending items.
        RecoveryDataList list = new RecoveryDataList();
        list.addDiskInfos(infos);
        sendResult(list);
        Log.i(tag, "GetTrashList: ");
        // The final batch is sent once Start returns. It carries every item the callback has not
        // yet flushed, or that failed to send.
        helper.Start(0);
        // 扫描结束，发送最后的数据
        dataList.status = 3;
        sendResult(dataList);
        Log.i(tag, "notifyClient done: ");
        // Through the override above, this also calls helper.Stop.
        stop(false);
    }
}
