/*
 * Switches the transfer panel to the App category. TransferStartRunnable posts it through
 * runOnUiThread, so the change happens on the UI thread.
 */
package com.cydalin.mobilego.filetransfer;

class ShowAppsRunnable implements Runnable {
    final TransferStartRunnable startRunnable;

    ShowAppsRunnable(TransferStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.buttonListener.activity.transferPanel.showCategory(TransferMainActivity.TransferCategory.App);
    }
}
