/*
 * On a click, starts a send task for the chosen device group on a new thread and records that
 * thread with the activity.
 */
package com.cydalin.mobilego.filetransfer;

import android.view.View;

import lib.common.modules.device.DeviceGroup;

public class StartTransferClickListener implements View.OnClickListener {

    public final TransferMainActivity activity;
    public final DeviceGroup item;

    public StartTransferClickListener(TransferMainActivity activity, DeviceGroup item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Thread task = new Thread(new SendSelectedFilesTask(this));

        task.start();

        TransferMainActivity.getSendThreads(this.activity).add(task);

        // The device dialog is dismissed only if it is still showing.
        if (activity.deviceDialog.isShowing()) {
            activity.deviceDialog.dismiss();
        }
    }

}
