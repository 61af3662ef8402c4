/*
 * Posted to the UI thread by SendSelectedRunnable. When videos are sent, it asks the activity's
 * tab controller to refresh the Videos tab.
 */
package com.cydalin.mobilego.filetransfer;

public class SelectVideosRunnable implements Runnable {

    public final SendSelectedRunnable sendSelectedRunnable;

    public SelectVideosRunnable(SendSelectedRunnable sendSelectedRunnable) {
        this.sendSelectedRunnable = sendSelectedRunnable;
    }

    @Override
    public void run() {
        TransferMainActivity.getTabController(sendSelectedRunnable.sendClickListener.activity)
                .refreshTab(TransferMainActivity.TabType.Videos);
    }
}
