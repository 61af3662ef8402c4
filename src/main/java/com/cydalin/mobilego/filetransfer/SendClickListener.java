/*
 * Handles the send button. Each click starts a new thread running SendSelectedRunnable, adds that
 * thread to the activity's send-thread list and closes the send dialog if it is showing.
 */
package com.cydalin.mobilego.filetransfer;

import android.view.View;

import lib.base.app.connect.TransferInfo;

public class SendClickListener implements View.OnClickListener {
    /**
     * Passed on to the worker, which takes the send target from it.
     */
    public final TransferInfo transferInfo;
    public final TransferMainActivity activity;

    public SendClickListener(TransferMainActivity activity, TransferInfo transferInfo) {
        this.activity = activity;
        this.transferInfo = transferInfo;
    }

    @Override
    public void onClick(View v) {
        Thread thr = new Thread(new SendSelectedRunnable(this));
        thr.start();
        TransferMainActivity.getSendThreads(activity).add(thr);
        if (activity.sendDialog.isShowing()) {
            activity.sendDialog.dismiss();
        }
    }
}
