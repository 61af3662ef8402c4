/*
 * Switches the transfer panel to the Pictures category. TransferStartRunnable posts it through
 * runOnUiThread before it sends pictures, so the change happens on the UI thread.
 */
package com.cydalin.mobilego.filetransfer;

class ShowPicturesRunnable implements Runnable {
    final TransferStartRunnable startRunnable;

    ShowPicturesRunnable(TransferStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.buttonListener.activity.transferPanel.showCategory(TransferMainActivity.TransferCategory.Pictures);
    }
}
