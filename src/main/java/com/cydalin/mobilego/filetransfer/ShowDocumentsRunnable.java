/*
 * Switches the transfer panel to the Documents category. TransferStartRunnable posts it through
 * runOnUiThread before it sends documents, so the change happens on the UI thread.
 */
package com.cydalin.mobilego.filetransfer;

class ShowDocumentsRunnable implements Runnable {
    final TransferStartRunnable startRunnable;

    ShowDocumentsRunnable(TransferStartRunnable startRunnable) {
        this.startRunnable = startRunnable;
    }

    @Override
    public void run() {
        startRunnable.buttonListener.activity.transferPanel.showCategory(TransferMainActivity.TransferCategory.Documents);
    }
}
