/*
 * Handles the send button: each click starts a new SendSelectedFilesTask thread, adds that thread
 * to the activity's worker thread list, and closes the dialog if it is showing.
 */
package com.cydalin.mobilego.filetransfer;

import android.view.View;

import app.transfer.ui.ContactsAdapter;

public class SendButtonClickListener implements View.OnClickListener {

    public final TransferMainActivity activity;
    public final ContactsAdapter adapter;

    public SendButtonClickListener(TransferMainActivity activity, ContactsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The send work runs on its own thread, so the click handler returns at once instead of
        // waiting for every transfer.
        Thread thread = new Thread(new SendSelectedFilesTask(this));
        thread.start();
        TransferMainActivity.getWorkerThreads(activity).add(thread);

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
