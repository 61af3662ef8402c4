package com.cydalin.mobilego.filetransfer;

import android.view.View;

import shared.core.common.share.ShareTargetAdapter;

public class TransferMainActivity$SendButtonClickListener implements View.OnClickListener {
    public final TransferMainActivity activity;
    public final ShareTargetAdapter adapter;

    public TransferMainActivity$SendButtonClickListener(TransferMainActivity activity, ShareTargetAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Every click starts a separate worker thread, so repeated clicks run several sends at once.
     * Each thread is recorded in the activity's worker list.
     */
    public void onClick(View v) {
        Thread worker = new Thread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable(this));
        worker.start();
        TransferMainActivity.getWorkerThreads(this.activity).add(worker);
        if (this.activity.sendToDialog.isShowing()) {
            this.activity.sendToDialog.dismiss();
        }
    }
}
