/*
 * Runs one recovery scan through RecoveryHelper and streams what it finds to the task's client as
 * RecoveryDataList messages. startScan installs a progress callback that appends each found file
 * to the shared dataList and sends it in batches. It then initialises the helper, sends the trash
 * disk list once and calls Start(0). Finally it marks dataList with state 3, sends it a last time
 * and stops. Pause, resume and stop are passed on to the helper, and each send through
 * notifyClient resets hasData from the size of the list just sent.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.util.Log;

import com.prirara.remotetask.Message;
import com.prirara.remotetask.Task;
import com.prirara.remotetask.TaskExecutor;
import com.cydalin.recovery.DiskInfo;
import com.cydalin.recovery.RecoveryHelper;

public class RecoveryDataLoadTask extends Task {
    final String logTag = RecoveryDataLoadTask.class.getSimpleName();

    RecoveryDataList dataList = new RecoveryDataList();
    /**
     * Set by notifyClient to whether the list it just sent was non-empty, and set to false when a
     * send throws.
     */
    boolean hasData = false;//是否已经发送过数据
    RecoveryHelper helper = new RecoveryHelper();
    public RecoveryDataLoadTask(TaskExecutor executer, Class clz) {
        super(executer, clz);

    }


    @Override
    public void onPause() {
        super.onPause();
        helper.Paused();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.Resume();
    }

    @Override
    public int getState() {
        return super.getState();
    }

    public void startScan() {
        Log.i(logTag, "scanning: ");
        // Reset so every batch sent during the scan carries -1; only the final send carries 3.
        dataList.state=-1;

        helper.setProgressUpdate(new RecoveryHelper.ProgressUpdate() {
            long lastReportTime = System.currentTimeMillis();

            @Override
            public void onProgressUpdate(String path, int type, String name, String fullpath, long size, long mtime, String ext, int leftSpace) {
                try {
                    dataList.messages.add(new RecoveryDataMessage(path, type, name
                            , fullpath, size, mtime, ext));
                    // A send is tried on every entry while hasData is false, then only when the
                    // size is a multiple of 300, and it goes out only if more than 100 ms have
                    // passed since the last send. If the 300th entry arrives within 100 ms of the
                    // last send, nothing is sent until the 600th.
                    if (!hasData || dataList.messages.size() % 300 == 0) {

                        if (System.currentTimeMillis() - lastReportTime > 100) {
                            lastReportTime = System.currentTimeMillis();
                            notifyClient(dataList);
                            if (hasData) {
                                // hasData already reflects the send just made, so the first
                                // non-empty batch is cleared too and each later batch carries only
                                // new entries.
                                dataList.messages.clear();
                            }
                        }

                    }
                } catch (Throwable ignored) {
                }
            }
        });
        helper.InitData();
        Log.i(logTag, "InitData: ");
        DiskInfo[] disks = RecoveryHelper.GetTrashList();

        // The trash disks go out in a separate list, whose state stays -1.
        RecoveryDataList drace = new RecoveryDataList();
        drace.addDisks(disks);
        notifyClient(drace);
        Log.i(logTag, "GetTrashList: ");

        helper.Start(0);
        //扫描完毕
        dataList.state = 3;
        notifyClient(dataList);
        Log.i(logTag, "notifyClient done: ");
        stop(false);
    }


    /**
     * With no client attached this does nothing and leaves hasData unchanged.
     */
    private void notifyClient(RecoveryDataList dataList) {
        if (getClient() != null) {
            try {
                // The message key is the task id joined by an underscore to the current thread's
                // id.
                getClient().send(new Message<>(getTaskId() + "_" + Thread.currentThread().getId(), dataList));
                hasData = dataList.messages.size() > 0;
            } catch (Throwable e) {
                hasData = false;
                Log.e(logTag, "notifyClient failed: ", e);
            }
        }
    }

    @Override
    public void stop(boolean exception) {
        super.stop(exception);
        helper.Stop();
    }
}
