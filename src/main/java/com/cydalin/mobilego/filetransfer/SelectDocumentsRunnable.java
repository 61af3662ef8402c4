/*
 * Posted to the UI thread by SendSelectedRunnable. When documents are sent, it asks the activity's
 * tab controller to refresh the Documents tab.
 */
package com.cydalin.mobilego.filetransfer;

public class SelectDocumentsRunnable implements Runnable {

    public final SendSelectedRunnable sendSelectedRunnable;

    public SelectDocumentsRunnable(SendSelectedRunnable sendSelectedRunnable) {
        this.sendSelectedRunnable = sendSelectedRunnable;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabController(sendSelectedRunnable.sendClickListener.activity)
                .refreshTab(TransferMainActivity.TabType.Documents);
    }
}
