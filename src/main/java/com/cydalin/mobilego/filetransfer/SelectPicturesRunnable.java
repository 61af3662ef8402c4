/*
 * Posted to the UI thread by SendSelectedRunnable. When pictures are sent, it asks the activity's
 * tab controller to refresh the Pictures tab.
 */
package com.cydalin.mobilego.filetransfer;

public class SelectPicturesRunnable implements Runnable {

    public final SendSelectedRunnable sendSelectedRunnable;

    public SelectPicturesRunnable(SendSelectedRunnable sendSelectedRunnable) {
        this.sendSelectedRunnable = sendSelectedRunnable;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabController(sendSelectedRunnable.sendClickListener.activity)
                .refreshTab(TransferMainActivity.TabType.Pictures);
    }
}
