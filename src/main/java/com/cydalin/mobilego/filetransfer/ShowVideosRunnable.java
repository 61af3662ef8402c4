/*
 * Switches the transfer panel to the Videos category. TransferStartRunnable posts it through
 * runOnUiThread before it sends videos, so the change happens on the UI thread.
 */
package com.cydalin.mobilego.filetransfer;

class ShowVideosRunnable implements Runnable {
    final TransferStartRunnable startRunnable;

    ShowVideosRunnable(TransferStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.buttonListener.activity.transferPanel.showCategory(TransferMainActivity.TransferCategory.Videos);
    }
}
