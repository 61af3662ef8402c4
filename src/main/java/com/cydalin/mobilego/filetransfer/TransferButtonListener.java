/*
 * Starts a send on each click. Every click spawns a new TransferStartRunnable thread, records it
 * in the activity's transferThreads list, and closes the device dialog if it is showing.
 */
package com.cydalin.mobilego.filetransfer;

import android.view.View;

class TransferButtonListener implements View.OnClickListener {
    final TransferMainActivity activity;

    final DeviceSource source;

    TransferButtonListener(TransferMainActivity activity,
            DeviceSource source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // The send runs off the UI thread and touches the UI only through runOnUiThread.
        Thread t = new Thread(new TransferStartRunnable(this));
        t.start();
        activity.transferThreads.add(t);

        if (activity.deviceDialog.isShowing()) {
            activity.deviceDialog.dismiss();
        }
    }
}
