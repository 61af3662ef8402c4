/*
 * Handles the send button by starting the selection-sending runnable on a new thread and keeping
 * that thread in the activity's workerThreads list. It then closes the send-to dialog if it is
 * still open. All sending happens on that thread.
 */
package com.cydalin.mobilego.filetransfer;

import android.view.View;

import app.transfer.ui.ContactsAdapter;

public class TransferMainActivity$SendButtonClickListener implements View.OnClickListener {
    public final TransferMainActivity activity;
    public final ContactsAdapter adapter;

    public TransferMainActivity$SendButtonClickListener(TransferMainActivity activity, ContactsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Thread worker = new Thread(new TransferMainActivity$SendButtonClickListener$SendSelectedFilesRunnable(this));
        worker.start();
        this.activity.workerThreads.add(worker);
        if (this.activity.sendToDialog.isShowing()) {
            this.activity.sendToDialog.dismiss();
        }
    }
}
